/*
 * A table of index figures. The value TextViews are bound by id in onFinishInflate. showNoData
 * writes the no_data text into every one of them. Real-time packets are handed to an
 * IndexDetailRightUpdater, which is posted to run later on the view's UI thread. Stock changes and
 * fields data are ignored.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.model.StockItem;

/**
 * 指数详细信息（右）：涨跌家数、成交额、涨跌、成交量、振幅、委比、委差
 */
public class ColligateIndexDetailRightView extends TableLayout implements QuoteViewer {
	/**
	 * These fields are package-visible so that the updater, in the same package, can write to them
	 * directly.
	 */
	TextView riseCountView;
	TextView flatCountView;
	TextView fallCountView;
	TextView amountView;
	TextView changeView;
	TextView changePercentView;
	TextView volumeView;
	TextView amplitudeView;
	TextView weiBiView;
	TextView weiChaView;

	public ColligateIndexDetailRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The value fields are null until this runs, so showNoData and the updater depend on the
		// layout having finished inflating.
		super.onFinishInflate();
		riseCountView = (TextView) findViewById(R.id.TV_rise_count_value);
		flatCountView = (TextView) findViewById(R.id.TV_flat_count_value);
		fallCountView = (TextView) findViewById(R.id.TV_fall_count_value);
		amountView = (TextView) findViewById(R.id.TV_amount_value);
		changeView = (TextView) findViewById(R.id.TV_change_value);
		changePercentView = (TextView) findViewById(R.id.TV_change_percent_value);
		volumeView = (TextView) findViewById(R.id.TV_volume_value);
		amplitudeView = (TextView) findViewById(R.id.TV_amplitude_value);
		weiBiView = (TextView) findViewById(R.id.TV_weibi_value);
		weiChaView = (TextView) findViewById(R.id.TV_weicha_value);
	}

	@Override
	public void showNoData() {
		String text = getResources().getString(R.string.no_data);
		TextView[] views = { riseCountView, flatCountView, fallCountView, amountView, changeView,
				changePercentView, volumeView, amplitudeView, weiBiView, weiChaView };
		for (TextView view : views) {
			view.setText(text);
		}
	}

	@Override
	public void onStockChanged(StockItem item) {
	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		// post queues the update on this view's UI thread whatever thread delivers the packet. The
		// packet is passed on unchanged.
		post(new IndexDetailRightUpdater(this, packet, item));
	}

	@Override
	public void onFieldsData(StockItem item, QuoteFieldsPacket packet) {
	}
}
