/*
 * Parses the code query reply into a BjhgCodeQuery and hands it to two places: BjhgCodeCache's
 * static field and the current trade session. It then marks the cache loaded.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.cache;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.util.NetworkResponseHandler;

final class BjhgCodeHandler extends NetworkResponseHandler {
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onMessage(Message msg) {
		INetworkEvent event = (INetworkEvent) msg.obj;
		BjhgCodeQuery query = new BjhgCodeQuery(event.getMessageBody());
		// The query is stored before loaded is set, so code that sees loaded as true on this
		// thread also finds codeQuery set.
		BjhgCodeCache.codeQuery = query;
		WinnerApplication.getInstance().getTradeManager().getCurrentSession().setBjhgCodeQuery(query);
		BjhgCodeCache.loaded = true;
	}
}
