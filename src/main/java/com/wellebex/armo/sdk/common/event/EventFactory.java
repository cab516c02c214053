/*
 * Gives callers an INetworkEvent without exposing NetworkEvent.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 网络事件工厂
 */
public class EventFactory {

	public static INetworkEvent getEvent() {
		// Every call returns a new event, so no state is shared between callers.
		return new NetworkEvent();
	}
}
