/*
 * A table of option contract details, bound by id in onFinishInflate. It is filled only from
 * fields packets, which are handed to a posted OptionDetailDownUpdater. Real-time packets and
 * stock changes are ignored. showNoData writes the no_data text into all six value views.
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
 * 期权详细信息（下）：标的、合约单位、行权价、行权日、到期日
 */
public class ColligateOptionDetailDownView extends TableLayout implements QuoteViewer {
	/** 行权价的价格单位，取自初始化数据中该期权的证券类型 */
	static int priceUnit = 1;

	/**
	 * Records the item from the latest fields packet, set before the update is posted.
	 */
	StockItem currentItem;
	TextView underlyingNameView;
	TextView underlyingCodeView;
	TextView optionUnitView;
	TextView exercisePriceView;
	TextView exerciseDateView;
	TextView expireDateView;

	public ColligateOptionDetailDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		underlyingNameView = (TextView) findViewById(R.id.TV_underlying_name_value);
		underlyingCodeView = (TextView) findViewById(R.id.TV_underlying_code_value);
		optionUnitView = (TextView) findViewById(R.id.TV_option_unit_value);
		exercisePriceView = (TextView) findViewById(R.id.TV_exercise_price_value);
		exerciseDateView = (TextView) findViewById(R.id.TV_exercise_date_value);
		expireDateView = (TextView) findViewById(R.id.TV_expire_date_value);
	}

	@Override
	public void showNoData() {
		String text = getResources().getString(R.string.no_data);
		TextView[] views = { underlyingNameView, underlyingCodeView, optionUnitView,
				exercisePriceView, exerciseDateView, expireDateView };
		for (TextView view : views) {
			view.setText(text);
		}
	}

	@Override
	public void onStockChanged(StockItem item) {
	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
	}

	@Override
	public void onFieldsData(StockItem item, QuoteFieldsPacket packet) {
		currentItem = item;
		// The update runs later on the view's UI thread, after currentItem has already changed.
		post(new OptionDetailDownUpdater(this, packet, item));
	}
}
