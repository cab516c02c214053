/*
 * UI-thread step posted by TransferResultCallback. It reloads the bank data through the transfer
 * business first and only then re-enables the submit button.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

class LoadBankAfterResultRunnable implements Runnable {
	final TransferResultCallback callback;

	LoadBankAfterResultRunnable(TransferResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.business.loadBank();
		this.callback.business.getEntrustPage().submitButton.setEnabled(true);
	}
}
