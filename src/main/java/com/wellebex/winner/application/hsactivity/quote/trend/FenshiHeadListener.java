/*
 * Handles the time-share header's callbacks: a different stock opens that stock's time-share page,
 * while new data for the current stock only redraws the header prices.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import com.wellebex.winner.application.hsactivity.quote.colligate.QuoteChangeCallback;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.TradeNavigator;

/**
 * 分时页头部的回调：换了股票时打开该股票的分时页，本股票的数据变了时刷新头部价格
 */
class FenshiHeadListener implements QuoteChangeCallback {
	final FenshiActivity activity;

	FenshiHeadListener(FenshiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeChanged(StockItem item) {
		TradeNavigator.openFenshi(activity, item);
	}

	/** 头部的“下一只”也经由这里，所以代码不同时按换股票处理 */
	@Override
	public void onDataChanged(StockItem item) {
		// Codes are compared, not items, so updated data for the same stock stays on this page.
		if (item.getCodeInfo().equals(activity.stock.getCodeInfo())) {
			activity.colligateHeadView.updatePriceViews(item);
		} else {
			onCodeChanged(item);
		}
	}
}
