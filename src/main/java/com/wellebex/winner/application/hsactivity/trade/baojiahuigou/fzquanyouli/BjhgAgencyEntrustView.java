/*
 * Builds the entrust form with three tabs, register, modify and cancel, tagged 0, 1 and 2.
 * Checking a tab reaches onTabChecked. When the tab differs from currentTab, it sets which fields
 * are editable and whether the trigger state row shows, clears the form, and sends
 * VIEW_TAB_CHANGED so the business reads the tab tag. getTextView and getSpinner map
 * TradeFieldType keys to the widgets the business reads and writes, and validate checks the
 * required inputs before the base check runs.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BjhgAgencyEntrustView extends TradeEntrustMainView {

	/** 可用资金 */
	private TextView enableBalanceText;
	/** 股票代码 */
	private EditText codeEdit;
	/** 股票名称 */
	private TextView codeNameText;
	/** 账户号码 */
	private Spinner accountSpinner;
	/** 触发状态所在行，修改和取消时显示 */
	private TableRow stateRow;
	/** 触发状态 */
	private Spinner stateSpinner;
	/** 预留金额 */
	private EditText amountEdit;
	
	private TableLayout table;
	
	RadioGroup tabGroup;
	/**
	 * The last checked tab, returned for the viewtab key; the business reads its tag as the
	 * operation type.
	 */
	private RadioButton selectedTab;
	private CompoundButton.OnCheckedChangeListener tabListener;
	/**
	 * Starts at 0, the register tag. If the first click on the register tab reaches onTabChecked,
	 * newTab equals currentTab, so the switch is skipped and no VIEW_TAB_CHANGED is sent for it.
	 */
	private int currentTab = 0;
	private RadioGroup.LayoutParams tabLayoutParams;


	public BjhgAgencyEntrustView(Context context) {
		super(context);
	}

	public BjhgAgencyEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void onTabChecked(CompoundButton button) {
		// Set before the comparison, so checking the same tab again still updates it.
		selectedTab = (RadioButton) button;
		int newTab = (Integer) button.getTag();
		if (currentTab != newTab) {
			// 首先进行界面样式的改变。然后再进行需要改变的页面控件的数据初始化。
			switch (newTab) {
			case 0:
				// 股票代码、预留金额可用。隐藏触发状态
				stateRow.setVisibility(View.GONE);
				// The form is cleared before the notify call. The balance request that the
				// business sends on tab change can then refill the balance after this clear.
				clearAll();
				codeEdit.setEnabled(true);
				amountEdit.setEnabled(true);
				notifyAction(TradeViewConstants.VIEW_TAB_CHANGED);
				codeEdit.requestFocus();
				break;
			case 1:
				// 股票代码不可用、显示触发状态、预留金额可用。
				stateRow.setVisibility(View.VISIBLE);
				clearAll();
				codeEdit.setEnabled(false);
				amountEdit.setEnabled(true);
				notifyAction(TradeViewConstants.VIEW_TAB_CHANGED);
				amountEdit.requestFocus();
				break;
			case 2:
				// 股票代码、预留金额不可用，显示触发状态
				stateRow.setVisibility(View.VISIBLE);
				clearAll();
				codeEdit.setEnabled(false);
				amountEdit.setEnabled(false);
				notifyAction(TradeViewConstants.VIEW_TAB_CHANGED);
				enableBalanceText.requestFocus();
				break;
			default:
				break;
			}
			// Updated only after the switch; a tag outside 0 to 2 still becomes currentTab even
			// though no widget changed.
			currentTab = newTab;
		}
	}


	private void fillAccountSpinner() {
		CharSequence[][] stockAccount = WinnerApplication.getInstance().getTradeManager().getCurrentSession()
				.getStockAccounts();
		// Row 0 holds values that are turned into exchange names, and row 1 holds the matching
		// account values at the same index. Example: entry i reads as the exchange name for
		// stockAccount[0][i], a dash, then stockAccount[1][i]. If the data is null or row 0 is
		// empty, only a toast shows and the spinner gets no adapter.
		if (stockAccount != null && stockAccount[0].length != 0) {
			CharSequence[] valueItems = new CharSequence[stockAccount[0].length];
			for (int i = 0; i < valueItems.length; i++) {
				valueItems[i] = CommonUtils.getExchangeName(stockAccount[0][i]).toString()
						+ "-" + stockAccount[1][i];
			}
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					getContext(), R.layout.spinner_item_mktbuy, valueItems);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			accountSpinner.setAdapter(adapter);
		} else {
			CommonUtils.showToast("股东代码不存在!");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bjhg_agency_entrust_view;
	}
	
	protected RadioButton addTab(String label, Object tag, RadioGroup parent,
			CompoundButton.OnCheckedChangeListener listener) {
		RadioButton button = new RadioButton(getContext());
		// A transparent button drawable hides the radio circle, so each tab shows only its
		// background and text.
		button.setButtonDrawable(android.R.color.transparent);
		button.setBackgroundResource(R.drawable.tabs_item_bg);
		button.setTextColor(getResources().getColorStateList(
				R.color.color_list_trade_main_tab));
		button.setGravity(Gravity.CENTER);
		button.setText(label);
		button.setTag(tag);
		button.setOnCheckedChangeListener(listener);
		// One LayoutParams is shared by all tabs; width 0 with weight 1 splits the group's width
		// equally among them.
		if (tabLayoutParams == null) {
			tabLayoutParams = new RadioGroup.LayoutParams(0,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			tabLayoutParams.weight = 1;
		}
		parent.addView(button, tabLayoutParams);
		return button;
	}

	@Override
	public TextView getTextView(TradeFieldType key) {
		// Keys not listed here return null, so callers must expect null for any other field.
		TextView returnView = null;
		switch (key) {
		case name:
			returnView = codeNameText;
			break;
		case code:
			returnView = codeEdit;
			break;
		case enable_balance:
			returnView = enableBalanceText;
			break;
		case amount:
			returnView = amountEdit;
			break;
		case viewtab:
			returnView = selectedTab;
			break;
		default:
			break;
		}
		return returnView;
	}

	@Override
	public Spinner getSpinner(TradeFieldType key) {
		Spinner returnView = null;
		switch (key) {
		case stockaccount:
			returnView = accountSpinner;
			break;
		case state:
			returnView = stateSpinner;
			break;
		default:
			break;
		}
		return returnView;
	}

	@Override
	protected void initViews() {
		table = (TableLayout) findViewById(R.id.bjhg_agency_table);
		accountSpinner = (Spinner)findViewById(R.id.bjhg_agency_account_sp);
		codeEdit = (EditText)findViewById(R.id.trade_code);
		codeNameText = (TextView)findViewById(R.id.bjhg_agency_code_name_tv);
		enableBalanceText = (TextView)findViewById(R.id.bjhg_agency_enable_balance_tv);
		stateRow = (TableRow)findViewById(R.id.bjhg_agency_state_tr);
		stateSpinner = (Spinner)findViewById(R.id.bjhg_agency_state_sp);
		// The trigger state spinner offers exactly two fixed values, "0" and "1".
		ArrayList<CharSequence> stateList = new ArrayList<CharSequence>();
		stateList.add("0");
		stateList.add("1");
		stateSpinner.setAdapter(CommonUtils.createSpinnerAdapter(getContext(),stateList));
		amountEdit = (EditText)findViewById(R.id.bjhg_agency_remainder_money_ed);
		
		
		// 添加选项卡
		tabGroup = (RadioGroup) findViewById(R.id.trade_tabs);
		tabListener = new TabCheckListener(this);
		// The register tab is clicked as soon as it is added, so it starts checked before the
		// modify and cancel tabs exist.
		addTab("登记", 0, tabGroup, tabListener).performClick();
		addTab("修改", 1, tabGroup, tabListener);
		addTab("取消", 2, tabGroup, tabListener);
		
		List<String> accountList = WinnerApplication.getInstance().getTradeManager().getCurrentSession()
				.getLocalStockAccounts().get("2");
		String[] items = new String[accountList.size()];
		for (int i = 0; i < accountList.size(); i++) {
			items[i] = accountList.get(i);
		}
		fillAccountSpinner();
		
		setInputKeyboard(codeEdit, 3);
		setAmountKeyboard(amountEdit);
	}

	@Override
	public boolean validate() {
		// Checks run in order: code, then amount, then trigger state (only when the tab is not
		// register). The first failure shows a toast and returns false; only if all pass does the
		// base validate decide.
		if (CommonUtils.isEmpty(codeEdit.getText().toString())) {
			CommonUtils.showToast("股票代码不能为空!");
		} else if (CommonUtils.isEmpty(amountEdit.getText().toString())) {
			CommonUtils.showToast("预留金额不能为空!");
		} else if (currentTab != 0
				&& (stateSpinner.getSelectedItem() == null || CommonUtils
						.isEmpty(stateSpinner.getSelectedItem().toString()))) {
			CommonUtils.showToast("触发状态不能为空!");
		} else {
			return super.validate();
		}
		return false;
	}

	@Override
	public void clearAll() {
		// 股票代码
		codeEdit.setText("");
		// 股票名称
		codeNameText.setText("");
		// 可用资金
		enableBalanceText.setText("");
		// 预留金额
		amountEdit.setText("");
	}

	@Override
	protected void clearExceptCode() {
		// 股票名称
		codeNameText.setText("");
		// 可用资金
		enableBalanceText.setText("");
		// 预留金额
		amountEdit.setText("");		
	}
}
