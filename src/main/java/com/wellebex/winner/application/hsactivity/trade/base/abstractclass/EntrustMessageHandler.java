/*
 * Network response handler for an entrust page that passes messages carrying an INetworkEvent to
 * the page's handleNetworkEvent and drops all other messages.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.util.NetworkResponseHandler;

class EntrustMessageHandler extends NetworkResponseHandler {

	EntrustMessageHandler(final WinnerTradeEntrustPage page) {
		this.page = page;
	}

	final WinnerTradeEntrustPage page;

	@Override
	public void onError() {
	}

	@Override
	public void onMessage(Message msg) {
		if (msg != null && msg.obj != null && msg.obj instanceof INetworkEvent) {
			INetworkEvent event = INetworkEvent.class.cast(msg.obj);
			page.handleNetworkEvent(event);
		}
	}
}
