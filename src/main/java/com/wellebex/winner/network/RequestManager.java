/*
 * Sends login-phase requests on the trade channel and records every event id they return, so reset
 * can tell Transport to drop all of them at once. Ids stay recorded until reset, even after they
 * are answered; forgetting an answered id finds nothing and has no effect.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录请求的发送（交易通道）。reset() 之后，此前经本类发出而未应答的请求不再交给 Handler。
 */
public class RequestManager {

	private static final List<Integer> sent = new ArrayList<Integer>();

	/** 发送事件中的业务包（setBizPacket），应答带回事件的 senderId */
	public static int sendEvent(INetworkEvent event, Handler handler) {
		// The event's sender id travels with the request and comes back on the reply event.
		return keep(Transport.send(Transport.TRADE, event.getFunctionId(), event.getMessageBody(), handler,
				event.getSenderId()));
	}

	public static int sendPacket(TablePacket packet, Handler handler, boolean flag) {
		return keep(NetworkSender.send(packet, handler, flag));
	}

	public static synchronized void reset() {
		for (Integer eventId : sent) {
			Transport.forget(eventId);
		}
		sent.clear();
	}

	private static synchronized int keep(int eventId) {
		sent.add(eventId);
		return eventId;
	}
}
