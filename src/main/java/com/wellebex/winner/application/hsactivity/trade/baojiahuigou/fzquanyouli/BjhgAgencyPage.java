/*
 * Hosts a trade entry screen whose behaviour comes from a business object chosen at runtime.
 * createBusiness reads the implementation class from the activity config and builds it by
 * reflection, passing this page as the only constructor argument. initTabs then asks that object
 * for tab labels, turns each label into an equal-width radio button and clicks the first one.
 * buildListParams, the public buttons, getInfoByParam and selectTab let the business object read
 * and drive the page.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.config.ActivityClassProvider;
import com.wellebex.winner.application.hsactivity.trade.base.business.EntrustBusinessBase;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeItem;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.WinnerTradeEntrustPage;

import java.util.ArrayList;

public class BjhgAgencyPage extends WinnerTradeEntrustPage {

	/**
	 * Created once on first use and shared by every radio button. It gives each button zero width
	 * and weight 1, so the tabs split the group's width evenly.
	 */
	private RadioGroup.LayoutParams radioLayoutParams;
	public Button resetButton;
	public Button submitButton;
	RadioGroup tabGroup;
	protected AdapterView.OnItemClickListener itemClickListener = new PageItemClickListener(
			this);
	private ListView tradeList;
	private EntrustBusinessApi business;
	/**
	 * Makes the radio-tab setup in initTabs run only once. Later calls, such as the one the
	 * business makes after a successful entrust, skip it so tabs are not added twice.
	 */
	private boolean firstLoad = true;

	/**
	 * Returns the business object's field-to-column list when one was built; otherwise a single
	 * code item mapped to stock_code.
	 */
	protected ArrayList<TradeItem> buildListParams() {

		ArrayList<TradeItem> params = new ArrayList<TradeItem>();
		if(entrustBusiness != null){
			params = this.business.getListParams();
		}else{
			params.add(new TradeItem(TradeFieldType.code,"stock_code"));
		}
		return params;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.winner_trade_entrust_radio_query_activity;
	}

	@Override
	public void initTabs() {
		if (firstLoad) {
			tabGroup = ((RadioGroup) findViewById(R.id.query_radio_group));
			if (business != null) {
				ArrayList<Integer> queryArray = business.getRadioQuery();
				for (int i = 0; i < queryArray.size(); i++) {
					RadioButton radio = createRadioButton(queryArray.get(i), i,
							tabGroup);
					// Clicking the first button selects the first tab, so the page starts on it.
					if (i == 0) {
						radio.performClick();
					}
				}
			}
			firstLoad = false;
		}
		// Runs on every call, after the optional tab setup, and rebinds the list's item listener.
		super.initTabs();

		this.tradeList = ((ListView) findViewById(R.id.trade_list));
		this.tradeList.setOnItemClickListener(this.itemClickListener);
	}

	@Override
	protected void createBusiness() {
		ActivityConfig config = getActivityConfig();
		if (config instanceof ActivityClassProvider) {
			Class<?> defaultClass = EntrustBusinessBase.class;

			Class<?> impClass = ((ActivityClassProvider) config).getImplClass();

			// Only classes deriving from EntrustBusinessBase are built; otherwise business stays
			// null and initTabs creates no tabs.
			if (defaultClass.isAssignableFrom(impClass)) {
				try {
					// Needs a public constructor taking a BjhgAgencyPage. If it is missing or
					// throws, the exception is printed and business stays null.
					this.business = (EntrustBusinessApi) impClass
							.getConstructor(new Class[] { BjhgAgencyPage.class }).newInstance(
									new Object[] { this });

					// entrustBusiness is assigned only after construction succeeds, so buildListParams
					// falls back to a single stock_code item when it fails.
					entrustBusiness = business;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected final RadioButton createRadioButton(int queryResourceId,
			int index, RadioGroup viewGroup) {

		RadioButton rButton = new RadioButton(this);
		rButton.setButtonDrawable(android.R.color.transparent);
		rButton.setBackgroundResource(R.drawable.tabs_item_bg);
		rButton.setTextColor(getResources().getColorStateList(
				R.color.color_list_trade_main_tab));
		rButton.setGravity(Gravity.CENTER);
		rButton.setText(queryResourceId);
		// The tag holds the tab's position, so a business can read back which tab is active.
		rButton.setTag(Integer.valueOf(index));
		rButton.setClickable(false);

		rButton.setOnCheckedChangeListener(new PageTabCheckListener(this));
		if (this.radioLayoutParams == null) {
			this.radioLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
			this.radioLayoutParams.weight = 1.0F;
		}
		viewGroup.addView(rButton, this.radioLayoutParams);

		return rButton;
	}

	@Override
	public void onPageCreate(Bundle savedInstanceState) {
		super.onPageCreate(savedInstanceState);
		// The submit button starts disabled; this method does not enable it.
		this.submitButton = ((Button) findViewById(R.id.trade_submit));
		this.submitButton.setEnabled(false);
		this.resetButton = ((Button) findViewById(R.id.trade_reset));

	}

	protected void setEntrustField(TradeFieldType fieldtype, String entrustString) {

		setFieldValue(fieldtype, entrustString);
	}
	/**
	 * Reads a named value from the current info packet, or returns an empty string when no packet
	 * is held.
	 */
	public String getInfoByParam(String paramName){
		if(infoPacket != null){
			return infoPacket.getInfoByParam(paramName);
		}
		return "";
	}
	
	/**
	 * Indices past the last tab are clamped to it: with three tabs, selectTab(5) clicks the tab at
	 * index 2.
	 */
	public void selectTab(int index){
		int theIndex = index;
		if (theIndex > tabGroup.getChildCount() - 1) {
			theIndex = tabGroup.getChildCount() - 1;
		}
		tabGroup.getChildAt(theIndex).performClick();
	}
}
