/*
 * Shows a futures quote's sell and buy prices, sell and buy volumes and average price in an
 * inflated LinearLayout. The TextViews are bound in onFinishInflate, so showNoData can only run
 * after inflation. Each real-time packet is wrapped in a FutureDetailDownUpdater and posted to the
 * view's message queue, so the text is set later on the UI thread. Stock changes and field packets
 * are ignored.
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

public class ColligateFutureDetailDownView extends LinearLayout implements
		QuoteViewer {
	TextView sellPrice;
	TextView buyPrice;
	TextView sellVolume;
	TextView buyVolume;
	TextView averagePrice;
	
	public ColligateFutureDetailDownView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	/**
	 * Looks up the five value TextViews by id. If one id is missing from the inflated layout, that
	 * field stays null and showNoData fails.
	 */
	private void initViews() {
		sellPrice = (TextView)findViewById(R.id.TV_sell_price_value);
		buyPrice = (TextView)findViewById(R.id.TV_buy_price_value);
		sellVolume = (TextView)findViewById(R.id.TV_sell_volumn_value);
		buyVolume = (TextView)findViewById(R.id.TV_buy_volumn_value);
		averagePrice = (TextView)findViewById(R.id.TV_average_price_value);
	}

	@Override
	public void showNoData() {
		String text = getResources().getString(R.string.no_data);
		sellPrice.setText(text);
		buyPrice.setText(text);
		sellVolume.setText(text);
		buyVolume.setText(text);
		averagePrice.setText(text);
	}

	@Override
	public void onStockChanged(StockItem item) {

	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		// Sets nothing here. The packet and item are handed to the updater, so any formatting
		// happens when the posted runnable runs.
		post(new FutureDetailDownUpdater(this, packet, item));
	}

	@Override
	public void onFieldsData(StockItem data, QuoteFieldsPacket fields) {
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding has to follow super.onFinishInflate(), because only then are the child views
		// attached and findViewById can find them.
		initViews();
	}
}
