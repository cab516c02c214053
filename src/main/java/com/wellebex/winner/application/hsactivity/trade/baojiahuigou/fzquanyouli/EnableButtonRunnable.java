/*
 * Re-enables the entrust page's submit button. EntrustResultCallback posts it to the UI thread
 * after sending its request.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

class EnableButtonRunnable implements Runnable {
	final EntrustResultCallback callback;

	EnableButtonRunnable(EntrustResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.business.getEntrustPage().submitButton.setEnabled(true);
	}
}
