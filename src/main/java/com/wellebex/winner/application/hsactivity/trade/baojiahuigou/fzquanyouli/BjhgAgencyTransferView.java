/*
 * Builds the agency transfer entry form with three tabs on top of TradeEntrustMainView. bindViews
 * looks up the spinners and text fields from the layout, adds the tabs, registers the editable
 * fields with the base class and fills in default data. findTextView and findSpinner then expose
 * those widgets by TradeFieldType, so the shared trade code can read and write them. Switching
 * tabs goes through onTabChecked, which records the current tab, reloads defaults only for tab 0
 * and raises VIEW_TAB_CHANGED. validateInput checks the local required fields before deferring to
 * the base class.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class BjhgAgencyTransferView extends TradeEntrustMainView {

	private Spinner transferTypeSpinner;//划拨类型
	private Spinner bankAccountSpinner;//银行账号
	private Spinner moneyTypeSpinner;//货币代码
	private EditText bankPasswordEdit;//银行密码
	private TextView fundAccountView;//资金账号
	private EditText beginDateEdit;//开始日期
	private EditText endDateEdit;//结束日期
	private TextView enableBalanceView;//可用余额
	private Spinner stateSpinner;//触发状态
	private EditText remainderMoneyEdit;//预留金额
	
	/**
	 * Container for the tab buttons that bindViews adds at runtime.
	 */
	RadioGroup tabGroup;
	/**
	 * The last tab button passed to onTabChecked. It is returned for the viewtab field and stays
	 * null until a tab is first handled.
	 */
	private RadioButton selectedTab;

	/**
	 * Created on the first addTabButton call and then shared by every tab added afterwards.
	 */
	private RadioGroup.LayoutParams tabLayoutParams;
	private CompoundButton.OnCheckedChangeListener tabCheckListener;
	
	/**
	 * Tag of the tab currently shown. It starts at 0, which matches the first tab that bindViews
	 * selects.
	 */
	private int currentTab = 0;

	public BjhgAgencyTransferView(Context context) {
		super(context);
	}

	public BjhgAgencyTransferView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The button's tag must be an Integer, as bindViews sets it, or the cast throws. Selecting the
	 * tab that is already current does nothing. Going from tab 1 to tab 0 refills the spinners,
	 * the fund account and the dates and then notifies, while going to tab 1 or 2 only notifies.
	 * Tags outside 0 to 2 still become currentTab but raise no event.
	 */
	void onTabChecked(CompoundButton button) {
		selectedTab = (RadioButton) button;
		int selectTab = (Integer) button.getTag();
		if (currentTab != selectTab) {
			switch (selectTab) {
				case 0:
					initAllData();
					notifyEvent(TradeViewConstants.VIEW_TAB_CHANGED);
					break;
				case 1:
					notifyEvent(TradeViewConstants.VIEW_TAB_CHANGED);
					break;
				case 2:
					notifyEvent(TradeViewConstants.VIEW_TAB_CHANGED);
					break;
				default:
					break;
			}
			currentTab = selectTab;
		}
	}

	/**
	 * Restores the tab 0 defaults. Each spinner gets a new adapter, so any earlier selection is
	 * lost.
	 */
	private void initAllData() {
		initStateSpinner();
		initTransferTypeSpinner();
		initMoneyTypeSpinner();
		fillFundAccount();
		fillDates();
		
	}
	
	/**
	 * Offers only the two plain values 0 and 1, with no names attached.
	 */
	private void initStateSpinner() {
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		list.add("0");
		list.add("1");
		stateSpinner.setAdapter(CommonUtils.createSpinnerAdapter(getContext(), list));
	}
	
	/**
	 * Each entry is a code joined with its name through CommonUtils.joinCodeAndName, using the
	 * codes 1 and 2.
	 */
	private void initTransferTypeSpinner() {
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		list.add(CommonUtils.joinCodeAndName("1", "银行转证券"));
		list.add(CommonUtils.joinCodeAndName("2", "证券转银行"));
		transferTypeSpinner.setAdapter(CommonUtils.createSpinnerAdapter(getContext(), list));
	}
	
	private void initMoneyTypeSpinner() {
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		list.add(CommonUtils.joinCodeAndName("0", "人民币"));
		moneyTypeSpinner.setAdapter(CommonUtils.createSpinnerAdapter(getContext(), list));
	}
	
	/**
	 * Shows the fund account of the current trade session. The call chain assumes a current
	 * session exists.
	 */
	private void fillFundAccount() {
		String name = WinnerApplication.getInstance().getTradeManager().getCurrentSession().getFundAccount();
		fundAccountView.setText(name);
	}

	/**
	 * The begin date defaults to today as formatted by CommonUtils.formatDate, and the end date is
	 * a fixed eight-digit literal.
	 */
	private void fillDates() {
		beginDateEdit.setText(CommonUtils.formatDate(Calendar.getInstance()));
		endDateEdit.setText("29991231");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.bjhg_agency_transfer_view;
	}

	/**
	 * Creates a tab as a RadioButton with the default indicator hidden and the shared tab
	 * background and text colours. It then tags the button, attaches the listener and appends it
	 * to the group. The button is returned so the caller can, for example, select it with
	 * performClick.
	 */
	protected RadioButton addTabButton(String tabName, Object tag, RadioGroup group, CompoundButton.OnCheckedChangeListener listener) {
		RadioButton button = new RadioButton(getContext());
		button.setButtonDrawable(android.R.color.transparent);
		button.setBackgroundResource(R.drawable.tabs_item_bg);
		button.setTextColor(getResources().getColorStateList(R.color.color_list_trade_main_tab));
		button.setGravity(Gravity.CENTER);
		button.setText(tabName);
		button.setTag(tag);
		button.setOnCheckedChangeListener(listener);
		if (tabLayoutParams == null) {
			// layout is same for each tab
			tabLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT); // width = 0 is important
			// Zero width plus weight 1 makes the group split its width equally, so three tabs each
			// get a third of the row.
			tabLayoutParams.weight = 1.0f;
		}
		group.addView(button, tabLayoutParams);
		return button;
	}

	@Override
	public TextView findTextView(TradeFieldType field) {
		TextView textView = null;
		
		switch (field) {
			case begindate:
				textView = beginDateEdit;
				break;
			case enddate:
				textView = endDateEdit;
				break;
			case bankpas:
				textView = bankPasswordEdit;
				break;
			case enable_balance:
				textView = enableBalanceView;
				break;
			case amount:
				textView = remainderMoneyEdit;
				break;
			case viewtab:
				textView = selectedTab;
				break;
			case fundaccount:
				textView = fundAccountView;
				break;
			default:
				break;
		}
		
		return textView;
	}

	@Override
	public Spinner findSpinner(TradeFieldType field) {
		Spinner spinner = null;
		
		switch (field) {
		case tranfer:
			spinner = transferTypeSpinner;
			break;
		case bankno:
			spinner = bankAccountSpinner;
			break;
		case moneytype:
			spinner = moneyTypeSpinner;
			break;
		case state:
			spinner = stateSpinner;
			break;
		default:
			break;
		}
		
		return spinner;
	}

	@Override
	protected void bindViews() {
		transferTypeSpinner = (Spinner) findViewById(R.id.bjhg_agency_transfer_type_sp);
		bankAccountSpinner = (Spinner) findViewById(R.id.bjhg_agency_bank_account_sp);
		moneyTypeSpinner = (Spinner) findViewById(R.id.bjhg_agency_money_type_sp);
		bankPasswordEdit = (EditText) findViewById(R.id.bjhg_agency_bank_pas_ed);
		fundAccountView = (TextView) findViewById(R.id.bjhg_agency_fund_account_tv);
		beginDateEdit = (EditText) findViewById(R.id.bjhg_agency_begin_date_tv);
		endDateEdit = (EditText) findViewById(R.id.bjhg_agency_end_date_tv);
		enableBalanceView = (TextView) findViewById(R.id.bjhg_agency_enable_balance_tv);
		stateSpinner = (Spinner) findViewById(R.id.bjhg_agency_state_sp);
		remainderMoneyEdit = (EditText) findViewById(R.id.bjhg_agency_remainder_money_ed);
		tabGroup = (RadioGroup) findViewById(R.id.trade_tabs);
		tabCheckListener = new TransferTabCheckListener(this);
		addTabButton("登记", 0, tabGroup, tabCheckListener).performClick();
		addTabButton("修改", 1, tabGroup, tabCheckListener);
		addTabButton("取消", 2, tabGroup, tabCheckListener);
		
		// Only these four edit fields are handed to the base class. The spinners and read-only
		// views are not registered.
		registerEditText(remainderMoneyEdit);
		registerEditText(endDateEdit);
		registerEditText(beginDateEdit);
		registerEditText(bankPasswordEdit);
		
		initAllData();
	}

	@Override
	public boolean validateInput() {
		boolean canReturn = false;
		if (CommonUtils.isEmpty(remainderMoneyEdit.getText().toString())) {
			CommonUtils.showToast("预留金额不能为空!");
		} else if (CommonUtils.isEmpty(bankPasswordEdit.getText().toString())) {
			CommonUtils.showToast("银行密码不能为空!");
		} else if (bankAccountSpinner.getSelectedItem() == null || CommonUtils.isEmpty(bankAccountSpinner.getSelectedItem().toString())) {
			CommonUtils.showToast("银行账号不能为空!");
		} else if (stateSpinner.getSelectedItem() == null || CommonUtils.isEmpty(stateSpinner.getSelectedItem().toString())) {
			CommonUtils.showToast("触发状态不能为空!");
		} else {
			canReturn = super.validateInput();
		}
		return canReturn;
	}

	@Override
	public void resetInputs() {
		bankPasswordEdit.setText("");
		beginDateEdit.setText("");
		endDateEdit.setText("");
		remainderMoneyEdit.setText("");
	}

	@Override
	protected void clearInputs() {
		bankPasswordEdit.setText("");
		beginDateEdit.setText("");
		endDateEdit.setText("");
		remainderMoneyEdit.setText("");
	}

}
