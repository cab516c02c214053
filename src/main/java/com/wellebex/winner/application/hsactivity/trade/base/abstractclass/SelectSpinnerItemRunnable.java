/*
 * Runnable that setSpinnerSelection posts, so that an index found on any thread is selected on the
 * UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;

class SelectSpinnerItemRunnable implements Runnable {

	SelectSpinnerItemRunnable(final WinnerTradeEntrustPage page,
			final TradeFieldType fieldType, final int index) {
		this.page = page;
		this.fieldType = fieldType;
		this.index = index;
	}

	final WinnerTradeEntrustPage page;
	final TradeFieldType fieldType;
	/**
	 * Position in the spinner's adapter that setSpinnerSelection found by its suffix match.
	 */
	final int index;

	@Override
	public void run() {
		// When run, selects the stored index in the field view for fieldType. This lets callers
		// post the selection for later.
		page.entrustView.getFieldView(fieldType).setSelection(index);
	}
}
