/*
 * Protocol-check continuation for the transfer business. It sends a request with the string form
 * of 0 to the business handler, then reloads bank data and re-enables submit on the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.winner.network.NetworkSender;

class TransferResultCallback implements ResultCallback {
	final BjhgAgencyTransferBusiness business;

	TransferResultCallback(BjhgAgencyTransferBusiness business) {
		this.business = business;
	}

	@Override
	public void onResult() {
		NetworkSender.sendRequest(String.valueOf(0), this.business.getHandler());
		this.business.getEntrustPage().runOnUiThread(new LoadBankAfterResultRunnable(this));
	}
}
