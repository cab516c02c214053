/*
 * Base for list trade screens. ListResponseHandler receives responses, dismisses loading and calls
 * handleResponse. handleResponse posts a ListDataDispatcher to the UI thread with the event's
 * function id and body.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 列表类交易界面的基类：请求经 networkHandler 发出，应答在界面线程按功能号分给
 * onQueryData（功能号等于 queryKind）或 onOtherData。
 */
public abstract class TradeAbstractListActivity extends TradeAbstractActivity {

	/** 查询请求的功能号 */
	int queryKind;

	protected Handler networkHandler = new ListResponseHandler(this);

	protected abstract void onQueryData(byte[] data, int kind);

	/**
	 * Empty by default, so replies other than the query are dropped unless a subclass overrides
	 * this.
	 */
	protected void onOtherData(byte[] data, int kind) {
	}

	void dismissProgress() {
		dismissLoading();
	}

	void handleResponse(Message msg) {
		// msg.obj must hold an INetworkEvent, or the cast throws.
		INetworkEvent event = (INetworkEvent) msg.obj;
		runOnUiThread(new ListDataDispatcher(this, event.getFunctionId(), event.getMessageBody()));
	}

	void onNetworkEvent(INetworkEvent event) {
	}
}
