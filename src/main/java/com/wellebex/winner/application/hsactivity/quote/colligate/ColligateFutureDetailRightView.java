/*
 * Shows a futures quote's volume, trading and settlement figures in an inflated LinearLayout:
 * total and current volume, order rate, outer and inner plate, daily limits, settlement and
 * previous settlement, open interest and daily increase. It follows the same pattern as the
 * detail-down view. Children are bound once in onFinishInflate, showNoData fills every bound field
 * with the no-data string, and each real-time packet is posted to a FutureDetailRightUpdater that
 * runs on the UI thread. Stock changes and field packets do nothing here, so this view only
 * changes when a real-time packet arrives.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.model.StockItem;

public class ColligateFutureDetailRightView extends LinearLayout implements
		QuoteViewer {
	TextView totalVolume;
	TextView currentVolume;
	TextView orderRate;
	TextView outerPlate;
	TextView trays;
	TextView dailyLimitUp;
	TextView dailyLimitDown;
	TextView settlementPrice;
	TextView prevSettlementPrice;
	TextView openInterest;
	TextView dailyIncrease;

	public ColligateFutureDetailRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds the eleven value TextViews that the updater and showNoData write to. It runs once,
	 * from onFinishInflate, so these fields are null before inflation finishes.
	 */
	private void initViews() {
		totalVolume = (TextView) findViewById(R.id.TV_zong_shou_value);
		currentVolume = (TextView) findViewById(R.id.TV_xian_shou_value);
		orderRate = (TextView) findViewById(R.id.TV_order_rate_value);
		outerPlate = (TextView) findViewById(R.id.TV_outerplate_value);
		trays = (TextView) findViewById(R.id.TV_trays_value);
		dailyLimitUp = (TextView) findViewById(R.id.TV_dailylimit_value);
		dailyLimitDown = (TextView) findViewById(R.id.TV_limitdown_value);
		settlementPrice = (TextView) findViewById(R.id.TV_jie_suan_value);
		prevSettlementPrice = (TextView) findViewById(R.id.TV_qian_jie_value);
		openInterest = (TextView) findViewById(R.id.TV_zong_chi_value);
		dailyIncrease = (TextView) findViewById(R.id.TV_ri_zeng_value);
	}

	@Override
	public void showNoData() {
		// Uses one resource string for every field, so all eleven values show the same placeholder
		// until the next real-time update replaces them.
		String text = getResources().getString(R.string.no_data);
		totalVolume.setText(text);
		currentVolume.setText(text);
		orderRate.setText(text);
		outerPlate.setText(text);
		trays.setText(text);
		dailyLimitUp.setText(text);
		dailyLimitDown.setText(text);
		settlementPrice.setText(text);
		prevSettlementPrice.setText(text);
		openInterest.setText(text);
		dailyIncrease.setText(text);
	}

	@Override
	public void onStockChanged(StockItem item) {

	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		// The updater gets this view, the packet and the item. The text is not written in this
		// call but later, when the posted runnable runs.
		post(new FutureDetailRightUpdater(this, packet, item));
	}

	@Override
	public void onFieldsData(StockItem data, QuoteFieldsPacket fields) {
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
