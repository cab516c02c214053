/*
 * Keeps one process-wide list of quote subscribers and keeps the server's push subscription equal
 * to the union of all their codes. Every register, unregister or update resends the whole union
 * through NetworkSender.subscribe. So a code one subscriber drops is still requested while another
 * subscriber lists it. Each incoming push is handed to every subscriber.
 */
package com.wellebex.winner.push;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.NetworkSender;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主推订阅。每次登记、注销或更新后，把全部订阅者代码的并集作为订阅请求（100）发给服务器；
 * 服务器推送的 101 交给每个订阅者，由订阅者自己挑出它的代码。
 */
public class PushRegistry {

	/**
	 * Copy-on-write lets dispatch iterate on the network thread while pages register or
	 * unregister, with no ConcurrentModificationException.
	 */
	private static final List<QuoteSubscriber> subscribers = new CopyOnWriteArrayList<QuoteSubscriber>();

	public static void register(QuoteSubscriber subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
		subscribe();
	}

	public static void unregister(QuoteSubscriber subscriber) {
		subscribers.remove(subscriber);
		subscribe();
	}

	/** 订阅者的代码变了 */
	public static void updateSubscription(QuoteSubscriber subscriber) {
		subscribe();
	}

	/** Transport 收到推送时调用 */
	public static void dispatch(INetworkEvent event) {
		if (event.getFunctionId() != 101) {
			return;
		}
		for (QuoteSubscriber subscriber : subscribers) {
			subscriber.onRtdPacket(new QuoteRtdAutoPacket(event.getMessageBody()));
		}
	}

	private static void subscribe() {
		// A code listed by several subscribers is sent once, in first-seen order, as decided by
		// CodeInfo's equals and hashCode.
		Set<CodeInfo> codes = new LinkedHashSet<CodeInfo>();
		for (QuoteSubscriber subscriber : subscribers) {
			List<CodeInfo> list = subscriber.getCodeInfos();
			if (list != null) {
				codes.addAll(list);
			}
		}
		NetworkSender.subscribe(new ArrayList<CodeInfo>(codes));
	}
}
