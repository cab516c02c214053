/*
 * Network handler for list screens. Each callback is forwarded to the owning
 * TradeAbstractListActivity, which dismisses loading and dispatches message bodies on the UI
 * thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.util.NetworkResponseHandler;

class ListResponseHandler extends NetworkResponseHandler {

	ListResponseHandler(final TradeAbstractListActivity activity) {
		this.activity = activity;
	}

	final TradeAbstractListActivity activity;

	/**
	 * Progress is dismissed on both error and message so it never stays up. Messages then go to
	 * handleResponse.
	 */
	@Override
	public void onError() {
		activity.dismissProgress();
	}

	@Override
	public void onMessage(Message msg) {
		activity.dismissProgress();
		activity.handleResponse(msg);
	}
	
	@Override
	public void onNetworkEvent(INetworkEvent event) {
		// Raw events go to the activity's onNetworkEvent, which does nothing unless it is
		// overridden.
		activity.onNetworkEvent(event);
	}
}
