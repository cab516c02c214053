/*
 * Handles messages on the main thread. Network events are split by return code, and each branch
 * calls two hooks in a fixed order. Subclasses override only the hooks they need.
 */
package com.wellebex.winner.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 网络应答的 Handler（主线程）。返回码非 0 时调用 onError(event) 和 onError()，否则 onNetworkEvent(event) 和
 * onMessage(msg)；不是网络事件的消息直接交给 onMessage。发出请求时调用 onStart()。
 */
public abstract class NetworkResponseHandler extends Handler {

	public NetworkResponseHandler() {
		// Binding to the main looper keeps the callbacks on the UI thread even when the handler is
		// created elsewhere.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof INetworkEvent)) {
			onMessage(msg);
			return;
		}
		INetworkEvent event = (INetworkEvent) msg.obj;
		if (event.getReturnCode() != 0) {
			onError(event);
			onError();
		} else {
			onNetworkEvent(event);
			onMessage(msg);
		}
	}

	public abstract void onMessage(Message msg);

	public void onStart() {
	}

	public void onError() {
	}

	public void onError(INetworkEvent event) {
	}

	public void onNetworkEvent(INetworkEvent event) {
	}
}
