/*
 * Network response handler for an AbstractTradePage that passes messages whose obj is an
 * INetworkEvent to the page's onNetworkEvent and ignores everything else.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.util.NetworkResponseHandler;

class PageMessageHandler extends NetworkResponseHandler {
	
	
	PageMessageHandler(final AbstractTradePage page) {
		this.page = page;
	}

	final AbstractTradePage page;

	@Override
	public void onError() {
		
	}

	@Override
	public void onMessage(Message msg) {
		if (msg != null && msg.obj != null && msg.obj instanceof INetworkEvent) {
			INetworkEvent event = INetworkEvent.class.cast(msg.obj);
			page.onNetworkEvent(event);
		}
	}

}
