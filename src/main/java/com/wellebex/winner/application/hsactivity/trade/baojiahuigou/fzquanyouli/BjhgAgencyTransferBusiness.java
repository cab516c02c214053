/*
 * Drives a transfer plan form that registers, modifies or cancels a plan depending on tabIndex.
 * The page builds this object by reflection, then calls back into it for tab labels, list columns,
 * the confirm text and submission. sendPacket sends one of three trade packets, and handleEvent
 * parses the replies. Bank accounts come from the session's store; when none are cached, a network
 * query fills the store and then posts LoadBankRunnable to the UI thread. tabIndex, set by
 * onEntrustViewAction, is the shared state that picks both the packet and the list columns.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyTransferCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyTransferModify;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyTransferRegister;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.QueryBankAccountPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.model.BankAccount;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;

public class BjhgAgencyTransferBusiness extends BjhgAgencyBusiness implements EntrustBusinessApi{

	/**
	 * Field initializers, including tabIndex = 0, run after super(trade) and before the protocol
	 * check starts, so the check begins with the first tab's state.
	 */
	public BjhgAgencyTransferBusiness(BjhgAgencyPage trade) {
		super(trade);
		this.title = "泉银通";
		new ProtocolChecker(trade,0,new TransferResultCallback(this)).startCheck();
	}
	/**
	 * 0 means register, 1 modify and 2 cancel, as taken from the view tab's tag. It selects the
	 * packet in sendPacket and the extra list columns in getListParams.
	 */
	protected int tabIndex = 0;
	
	private BankAccount[] bankAccounts;
	
	/**
	 * Handles three outcomes for the cached accounts of type 1. Null means none have been fetched,
	 * so a query is sent and its reply is handled in handleEvent. An empty array shows an alert.
	 * Otherwise the bank names feed the bankno spinner.
	 */
	final void loadBank(){
		bankAccounts = WinnerApplication.getInstance().getSession().getBankAccountStore().getBankAccounts(1);
		
		if(bankAccounts == null){

			NetworkSender.queryBankAccounts(1, getHandler());
		}else if(bankAccounts.length == 0){
			new AlertDialog.Builder(getContext()).setIcon(
					android.R.drawable.ic_dialog_alert).setNegativeButton("关闭",
					new BankDialogCloseListener(this)).setTitle("查询余额").setMessage("您没有转账相关银行！请确认").show();
			
		}else{
			ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(
					this.getContext(), android.R.layout.simple_spinner_item,
					WinnerApplication.getInstance().getSession().getBankAccountStore().getBankNames(1));
			arrayadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getEntrustPage().getSpinner(TradeFieldType.bankno).setAdapter(arrayadapter);
		}
	}
	
	@Override
	public String getEntrustConfirmMsg() {
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("资金账号:" + getEntrustPage().getFieldValue(TradeFieldType.fundaccount)).append("\n");
		sbBuffer.append("转账类型:" + getEntrustPage().getSelectedText(TradeFieldType.tranfer)).append("\n");
		sbBuffer.append("银行账号:" + getEntrustPage().getSelectedText(TradeFieldType.bankno)).append("\n");
		sbBuffer.append("币种:" + getEntrustPage().getSelectedText(TradeFieldType.moneytype)).append("\n");
		sbBuffer.append("预留金额:" + getEntrustPage().getFieldValue(TradeFieldType.amount)).append("\n");
		sbBuffer.append("可用资金:" + getEntrustPage().getFieldValue(TradeFieldType.enable_balance)).append("\n");
		sbBuffer.append("起始日期:" + getEntrustPage().getFieldValue(TradeFieldType.begindate)).append("\n");
		sbBuffer.append("结束日期:" + getEntrustPage().getFieldValue(TradeFieldType.enddate)).append("\n");
		sbBuffer.append("触发状态:" + getEntrustPage().getSelectedText(TradeFieldType.state)).append("\n");
		return sbBuffer.toString();
	}

	@Override
	public String getListParam() {
		return "stock_code";
	}

	@Override
	public ArrayList<TradeItem> getListParams() {
		ArrayList<TradeItem> list = new ArrayList<TradeItem>();
		list.add(new TradeItem(TradeFieldType.begindate,"begin_date"));
		list.add(new TradeItem(TradeFieldType.enddate, "end_date"));
		if(tabIndex != 0){
			list.add(new TradeItem(TradeFieldType.tranfer, "plan_type"));
			list.add(new TradeItem(TradeFieldType.bankno, "bank_no"));
			list.add(new TradeItem(TradeFieldType.amount, "bk_reserve_balance"));
			list.add(new TradeItem(TradeFieldType.state, "trans_status"));
		}
		return list;
	}

	@Override
	public ArrayList<Integer> getRadioQuery() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(R.string.bjhg_agency_transfer_query);
		return list;
	}

	@Override
	public void handleEvent(INetworkEvent networkEvent) {
		// Dispatches on the reply's function id; ids that match no branch are ignored.
		if(BankCapitalQuery.FUNCTION_ID == networkEvent.getFunctionId()){
			
			BankCapitalQuery packet = new BankCapitalQuery(networkEvent.getMessageBody());
			getEntrustPage().setFieldValue(TradeFieldType.enable_balance, packet.getEnableBalance());
		}else if (AgencyTransferRegister.FUNCTION_ID == networkEvent.getFunctionId()
				|| AgencyTransferModify.FUNCTION_ID == networkEvent.getFunctionId()
				|| AgencyTransferCancel.FUNCTION_ID == networkEvent.getFunctionId()) {
			TradePacket pPacket = new TradePacket(networkEvent
					.getMessageBody());
			// An error number counts as failure only when it is present and not "0"; an empty one
			// is treated as success.
			if (!CommonUtils.isEmpty(pPacket.getErrorNum()) && !"0".equals(pPacket.getErrorNum())) {
				CommonUtils.showToast(getContext(), "委托失败。"+ pPacket.getErrorInfo());
			} else {// 委托成功
				// The success text includes serial_no only when the reply carries it.
				String orderInfo = CommonUtils
						.isEmpty(pPacket.getInfoByParam("serial_no")) ? "委托成功"
						: ("委托成功，委托编号：" + pPacket.getInfoByParam("serial_no") + "。");
				CommonUtils.showToast(getContext(), orderInfo);
				getEntrustPage().resetEntrustForm();
				// After success the form is cleared, available funds are re-queried and initTabs
				// runs again; its firstLoad guard keeps the tabs from being duplicated.
				NetworkSender.queryBankCapital("0", getHandler());
				getEntrustPage().initTabs();
			}
		}else if(QueryBankAccountPacket.FUNCTION_ID == networkEvent.getFunctionId()){
			QueryBankAccountPacket pPacket = new QueryBankAccountPacket(networkEvent
					.getMessageBody());
			int i = pPacket.getRowCount();
			// No rows means no transfer bank, so an alert is shown and the store is left
			// unchanged.
			if(i == 0 || pPacket == null || pPacket.getAnsDataObj() == null){
				new AlertDialog.Builder(getContext()).setIcon(
						android.R.drawable.ic_dialog_alert).setNegativeButton("关闭",
						new NoOpClickListener(this)).setTitle("泉银通")
						.setMessage("您没有银证转账相关银行！请确认").show();
				return ;
			}
			// Rows are read by positioning before the first row and advancing once per account, so
			// row j fills bankAccounts[j].
			pPacket.beforeFirst();
			bankAccounts = new BankAccount[i];
			for(int j = 0;j<i;j++){
				pPacket.nextRow();
				bankAccounts[j] = new BankAccount();
				bankAccounts[j].setBankName(pPacket.getBankName());
				bankAccounts[j].setMoneyType(pPacket.getMoneyType());
				bankAccounts[j].setBankNo(pPacket.getBankNum());
				bankAccounts[j].setBankAccount(pPacket.getBankAccount());
				bankAccounts[j].setFundAccount(pPacket.getFundAccount());
				String bpwd = pPacket.getBankPwdRequire();
				// A null or blank password requirement falls back to the packet's show-password
				// value.
				if(bpwd == null || bpwd.trim().length() <= 0){
					bpwd = pPacket.getShowpassword();
				}
				bankAccounts[j].setBankPwdRequire(bpwd);
			}
			// The accounts are saved in the session store, and LoadBankRunnable is then posted
			// with runOnUiThread.
			WinnerApplication.getInstance().getSession().getBankAccountStore().setBankAccounts(bankAccounts);
			getEntrustPage().runOnUiThread(new LoadBankRunnable(this));
		}
	}

	@Override
	public TradeEntrustMainView onCreateEntrustMain() {
		return new BjhgAgencyTransferView(getContext());
	}

	@Override
	public void onEntrustViewAction(TradeViewConstants action) {
		if (action == TradeViewConstants.VIEW_TAB_CHANGED) {
			// The viewtab field's tag holds the chosen tab index, and the submit label follows it.
			// The reset button is hidden only on tab 2, the cancel tab.
			tabIndex = (Integer) getEntrustPage().getFieldView(TradeFieldType.viewtab).getTag();
			String subButton = "登记";
			if(tabIndex == 0){
				subButton = "登记";
				getEntrustPage().resetButton.setVisibility(View.VISIBLE);
			}else if(tabIndex == 1){
				subButton = "修改";
				getEntrustPage().resetButton.setVisibility(View.VISIBLE);
			}else if(tabIndex == 2){
				subButton = "取消";
				getEntrustPage().resetButton.setVisibility(View.GONE);
			}
			getEntrustPage().submitButton.setText(subButton);
			
			return;
		}
	}

	@Override
	public TablePacket onListQuery() {
		return new TradeQuery(103,9876);
	}

	@Override
	public void onSubmit() {
		// Submission only opens a second confirmation dialog here; the packets themselves are
		// built in sendPacket.
		showSecondDialog();
		
	}

	@Override
	public void sendPacket() {
		// Register and modify send the same fields and differ only in packet type; bank, currency,
		// status and plan type pass through extractCode on the selected spinner text. Cancel sends
		// only the currency, and other tab values send nothing. Replies arrive in handleEvent.
		if(tabIndex == 0){
			AgencyTransferRegister packet = new AgencyTransferRegister();
			packet.setBankNo(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.bankno)));
			packet.setInfoByParam("bk_reserve_balance", getEntrustPage()
					.getFieldValue(TradeFieldType.amount));
			packet.setMoneyType(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.moneytype)));
			packet.setBankPassword(getEntrustPage()
					.getFieldValue(TradeFieldType.bankpas));
			packet.setBeginDate(getEntrustPage().getFieldValue(TradeFieldType.begindate));
			packet.setEndDate(getEntrustPage().getFieldValue(TradeFieldType.enddate));
			packet.setTransStatus(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.state)));
			packet.setInfoByParam("plan_type", CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.tranfer)));
			NetworkSender.sendTradePacket(packet, getHandler());
		}else if(tabIndex == 1){
			AgencyTransferModify packet = new AgencyTransferModify();
			packet.setBankNo(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.bankno)));
			packet.setInfoByParam("bk_reserve_balance", getEntrustPage()
					.getFieldValue(TradeFieldType.amount));
			packet.setMoneyType(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.moneytype)));
			packet.setBankPassword(getEntrustPage()
					.getFieldValue(TradeFieldType.bankpas));
			packet.setBeginDate(getEntrustPage().getFieldValue(TradeFieldType.begindate));
			packet.setEndDate(getEntrustPage().getFieldValue(TradeFieldType.enddate));
			packet.setTransStatus(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.state)));
			packet.setInfoByParam("plan_type", CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.tranfer)));
			NetworkSender.sendTradePacket(packet, getHandler());
		}else if(tabIndex == 2){
			AgencyTransferCancel packet = new AgencyTransferCancel();
			packet.setMoneyType(CommonUtils.extractCode(getEntrustPage()
					.getSelectedText(TradeFieldType.moneytype)));
			NetworkSender.sendTradePacket(packet, getHandler());
		}
	}


}
