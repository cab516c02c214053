/*
 * Connects view config events from the entrust form to the page, and the page hands them to the
 * business's onEntrustViewAction.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.items.ViewConfigListener;

class EntrustViewConfigListener implements ViewConfigListener {

	EntrustViewConfigListener(final WinnerTradeEntrustPage page) {
		this.page = page;
	}

	final WinnerTradeEntrustPage page;

	/**
	 * Passes every view config to the page's applyViewConfig unchanged.
	 */
	@Override
	public void onViewConfig(TradeViewConstants viewConfig) {
		page.applyViewConfig(viewConfig);
	}
}
