/*
 * Drives the agency entrust screen with its register, modify and cancel tabs. operationType comes
 * from the checked tab's tag on VIEW_TAB_CHANGED. It decides the listed fields, the list query,
 * the confirm text and which request sendPacket builds. Replies arrive in handleEvent: a balance
 * reply fills the available balance, and a code reply fills the name and account and stores
 * exchangeType. An entrust reply shows the result; on success it clears the input, queries the
 * balance again and rebuilds the tabs. The exchangeType from the last single-row code reply goes
 * into every request sent.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustModify;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustRegister;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.DateTimeUtils;

import java.util.ArrayList;

public class BjhgAgencyEntrustBusiness extends BjhgAgencyBusiness implements
		EntrustBusinessApi {

	/** 操作类型，即委托的类型，0：登记，1：修改，2：取消 */
	protected int operationType = 0;
	/**
	 * Set from any single-row code reply, even one then rejected as blank; null until the first
	 * such reply.
	 */
	private String exchangeType;

	public BjhgAgencyEntrustBusiness(BjhgAgencyPage page) {
		super(page);
		title = "泉购通";

		// The protocol check starts as soon as the business is built, and this business is passed
		// to the result callback.
		new ProtocolChecker(page, 0, new EntrustResultCallback(this))
				.startCheck();
	}

	private void processBjhgCodery7700(INetworkEvent event) {
		BjhgCodeQuery packet = new BjhgCodeQuery(event.getMessageBody());
		// Only a reply with exactly one row fills the page. Zero rows does nothing, and two or
		// more rows reach the "not unique" toast.
		int requestNum = packet.getRowCount();
		if (requestNum > 0) {
			// 只相应唯一的返回结果。
			if (requestNum == 1) {
				exchangeType = packet.getExchangeType();
				// The name and exchange type are trimmed first, so values that are only spaces
				// count as missing.
				if (packet.getStockName().trim().length() <= 0
						|| exchangeType.trim().length() <= 0) {
					CommonUtils.showToast("无此证券代码");
				} else {
					getEntrustPage().setFieldValue(
							TradeFieldType.name, packet.getStockName());
					// The account spinner is chosen from the exchange type, so the account matches
					// the market of the code that was found.
					getEntrustPage().setSpinnerSelection(
							TradeFieldType.stockaccount,
							DateTimeUtils.getAccountByExchangeType(exchangeType));
				}
			} else if (packet.getRowCount() <= 0) {
				CommonUtils.showToast("输入的股票代码不存在！");
			} else {
				CommonUtils.showToast("输入的股票代码不唯一！");
			}
		}
	}

	@Override
	public String getEntrustConfirmMsg() {
		// Builds the confirm text from the page fields. Example: with operationType 1 it has five
		// lines (code, name, available balance, reserve amount, trigger state); with 0 the state
		// line is left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("股票代码:" + getEntrustPage().getFieldValue(TradeFieldType.code));
		buffer.append("\n");

		buffer.append("股票名称:" + getEntrustPage().getFieldValue(TradeFieldType.name));
		buffer.append("\n");

		buffer.append("可用资金:"
				+ getEntrustPage().getFieldValue(
						TradeFieldType.enable_balance));
		buffer.append("\n");

		buffer.append("预留金额:" + getEntrustPage().getFieldValue(TradeFieldType.amount));
		buffer.append("\n");

		if (operationType != 0) {
			buffer.append("触发状态:"
					+ getEntrustPage().getSpinnerValue(TradeFieldType.state));
			buffer.append("\n");
		}
		return buffer.toString();
	}

	@Override
	public String getListParam() {
		return "stock_code";
	}

	@Override
	public ArrayList<TradeItem> getListParams() {
		// Register lists code, name and reserve balance. Modify and cancel also map the trigger
		// state to qrpagentacct_status. Any other type gives an empty list.
		ArrayList<TradeItem> params = new ArrayList<TradeItem>();
		if (operationType == 0) {
			params.add(new TradeItem(TradeFieldType.code,
					"stock_code"));
			params.add(new TradeItem(TradeFieldType.name,
					"stock_name"));
			params.add(new TradeItem(TradeFieldType.amount,
					"reserve_balance"));
		} else if (operationType == 1 || operationType == 2) {
			params.add(new TradeItem(TradeFieldType.code,
					"stock_code"));
			params.add(new TradeItem(TradeFieldType.name,
					"stock_name"));
			params.add(new TradeItem(TradeFieldType.amount,
					"reserve_balance"));
			params.add(new TradeItem(TradeFieldType.state,
					"qrpagentacct_status"));
		}
		return params;
	}

	@Override
	public ArrayList<Integer> getRadioQuery() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(R.string.bjhg_agency_product_query);
		list.add(R.string.bjhg_agency_apply_query);
		return list;
	}

	@Override
	public void handleEvent(INetworkEvent event) {
		// 处理返回结果。
		if (BankCapitalQuery.FUNCTION_ID == event.getFunctionId()) {
			BankCapitalQuery packet = new BankCapitalQuery(
					event.getMessageBody());
			getEntrustPage().setFieldValue(
					TradeFieldType.enable_balance,
					packet.getEnableBalance());
		} else if (BjhgCodeQuery.FUNCTION_ID == event.getFunctionId()) {
			processBjhgCodery7700(event);
		} else if (AgencyEntrustRegister.FUNCTION_ID == event.getFunctionId()
			|| AgencyEntrustCancel.FUNCTION_ID == event.getFunctionId()
			|| AgencyEntrustModify.FUNCTION_ID == event.getFunctionId()) {
			
			TradePacket packet = new TradePacket(event.getMessageBody());
			// An empty or "0" error number counts as success; any other value shows the server's
			// error text.
			if (CommonUtils.isEmpty(packet.getErrorNum())
					|| "0".equals(packet.getErrorNum())) {
				CommonUtils.showAlert(getContext(), "委托成功，委托编号："
						+ packet.getInfoByParam("serial_no") + "。");
				// Clears the input before the balance query goes out, so the new balance is not
				// wiped afterwards.
				getEntrustPage().clearEntrustInput();
				NetworkSender.queryBankCapital(String.valueOf(0), getHandler());
				getEntrustPage().initTabs();
			} else {
				CommonUtils.showAlert(getContext(),
						"委托失败。" + packet.getErrorInfo());
			}
		}
	}

	@Override
	public TradeEntrustMainView onCreateEntrustMain() {
		return new BjhgAgencyEntrustView(getContext());
	}

	@Override
	public void onEntrustViewAction(TradeViewConstants msg) {
		// 委托自定义的的行为
		if (msg == TradeViewConstants.QUERY_CODE) {
			// 取消操作时不进行代码的查询。
			if (operationType == 2) {
				return;
			}
			// 查询代码
			BjhgCodeQuery codeQuery = new BjhgCodeQuery();
			// 设置股票代码
			codeQuery.setStockCode(getEntrustPage().getFieldView(TradeFieldType.code)
					.getText().toString());
			// The code text is sent unchanged, and the reply comes back through handleEvent to
			// processBjhgCodery7700.
			NetworkSender.sendRequest(codeQuery, getHandler());
		} else if (msg == TradeViewConstants.VIEW_TAB_CHANGED) {
			// The balance request goes out before the tab is read. The tag of the checked tab is
			// the Integer that the view's addTab stored, which makes the cast hold.
			NetworkSender.queryBankCapital(String.valueOf(0), getHandler());
			operationType = (Integer) getEntrustPage().getFieldView(
					TradeFieldType.viewtab).getTag();
			// If the tag is outside 0 to 2, the button keeps the register label and the reset
			// button's visibility does not change.
			String btnText = "登记";
			if (operationType == 0) {
				btnText = "登记";
				getEntrustPage().resetButton.setVisibility(View.VISIBLE);
			} else if (operationType == 1) {
				btnText = "修改";
				getEntrustPage().resetButton.setVisibility(View.VISIBLE);
			} else if (operationType == 2) {
				btnText = "取消";
				getEntrustPage().resetButton.setVisibility(View.GONE);
			}
			getEntrustPage().submitButton.setText(btnText);
			getEntrustPage().selectTab(operationType);
		}
	}

	@Override
	public TablePacket onListQuery() {
		// Register lists code query results, while modify and cancel list the existing agency
		// entrusts.
		return operationType == 0 ? new BjhgCodeQuery()
				: new AgencyEntrustQuery();
	}

	@Override
	public void onSubmit() {
		// Submit only opens the confirm dialog; the request is built later in sendPacket, once the
		// user confirms.
		showSecondDialog();
	}

	@Override
	protected void sendPacket() {
		// 根据委托类型，委托到不同的接口中
		if (operationType == 0) {
			AgencyEntrustRegister packet = new AgencyEntrustRegister();
			packet.setStockAccount(CommonUtils.parseStockAccount(getEntrustPage()
					.getSpinnerValue(TradeFieldType.stockaccount)));
			packet.setStockCode(getEntrustPage().getFieldValue(
					TradeFieldType.code));
			packet.setReserveBalance(getEntrustPage().getFieldValue(
					TradeFieldType.amount));
			packet.setExchangeType(exchangeType);
			NetworkSender.sendRequest(packet, getHandler());
		} else if (operationType == 1) {
			AgencyEntrustModify packet = new AgencyEntrustModify();
			packet.setStockAccount(CommonUtils.parseStockAccount(getEntrustPage()
					.getSpinnerValue(TradeFieldType.stockaccount)));
			packet.setStockCode(getEntrustPage().getFieldValue(
					TradeFieldType.code));
			packet.setCbpagentacctStatus(CommonUtils
					.parseStatus(getEntrustPage().getSpinnerValue(
							TradeFieldType.state)));
			packet.setReserveBalance(getEntrustPage().getFieldValue(
					TradeFieldType.amount));
			packet.setExchangeType(exchangeType);
			NetworkSender.sendRequest(packet, getHandler());
		} else if (operationType == 2) {
			AgencyEntrustCancel request = new AgencyEntrustCancel();
			request.setStockAccount(CommonUtils.parseStockAccount(getEntrustPage()
					.getSpinnerValue(TradeFieldType.stockaccount)));
			request.setStockCode(getEntrustPage().getFieldValue(
					TradeFieldType.code));
			request.setExchangeType(exchangeType);
			NetworkSender.sendRequest(request, getHandler());
		}
	}

}
