/*
 * Runs once the protocol check passes for the entrust business. It sends a request with the string
 * form of 0 to the business handler, then re-enables the submit button on the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.winner.network.NetworkSender;

class EntrustResultCallback implements ResultCallback {

	final BjhgAgencyEntrustBusiness business;

	EntrustResultCallback(BjhgAgencyEntrustBusiness business) {
		this.business = business;
	}

	@Override
	public void onResult() {
		NetworkSender.sendRequest(String.valueOf(0), this.business.getHandler());
		this.business.getEntrustPage().runOnUiThread(new EnableButtonRunnable(this));
	}
}
