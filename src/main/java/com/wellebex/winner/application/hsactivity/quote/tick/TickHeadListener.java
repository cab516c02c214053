/*
 * Handles the tick page header's stock switch by opening the tick detail page ("1-11") for the
 * chosen stock, passing it in the "stock_key" extra.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.content.Intent;

import com.wellebex.winner.application.hsactivity.quote.colligate.QuoteChangeCallback;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.StockItem;

/**
 * 成交明细页头部的前一只（onCodeChanged）、后一只（onDataChanged）：打开那只股票的成交明细
 */
class TickHeadListener implements QuoteChangeCallback {
	final ChengjiaomingxiActivity activity;

	TickHeadListener(ChengjiaomingxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeChanged(StockItem item) {
		Intent intent = new Intent();
		intent.putExtra("stock_key", item);
		ActivityNavigator.forward(activity, "1-11", intent);
	}

	@Override
	public void onDataChanged(StockItem item) {
		// Both callbacks lead to the same page for the given item, whether or not its code
		// changed.
		onCodeChanged(item);
	}
}
