/*
 * Runnable that protectedView posts with a 1000 ms delay to re-enable a button after locking it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;

class EnableViewRunnable implements Runnable {

	EnableViewRunnable(final WinnerTradeEntrustPage page, final View view) {
		this.page = page;
		this.view = view;
	}

	final WinnerTradeEntrustPage page;
	final View view;

	@Override
	public void run() {
		// Re-enables the stored view when the runnable executes.
		view.setEnabled(true);
	}
}
