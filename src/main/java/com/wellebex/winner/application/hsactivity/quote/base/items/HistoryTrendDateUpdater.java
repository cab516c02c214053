/*
 * Runnable that writes the dialog's current date value as plain decimal text into its date view;
 * the dialog posts it after each trend update.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

class HistoryTrendDateUpdater implements Runnable {
	final HistoryTrendDialog dialog;

	HistoryTrendDateUpdater(HistoryTrendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dateView.setText(String.valueOf(dialog.date));
	}
}
