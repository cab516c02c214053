/*
 * Runnable that TradeAbstractListActivity posts to the UI thread with a response's function id and
 * body. It decides between onQueryData and onOtherData only when it runs.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

/**
 * Routes received data to the query handler or the other handler by its kind.
 */
class ListDataDispatcher implements Runnable {

	ListDataDispatcher(final TradeAbstractListActivity activity, final int kind,
			final byte[] data) {
		this.activity = activity;
		this.kind = kind;
		this.data = data;
	}

	final TradeAbstractListActivity activity;
	final int kind;
	/**
	 * Holds the message body array it was given, without copying it.
	 */
	final byte[] data;

	@Override
	public void run() {
		// Only data whose kind equals queryKind at run time counts as query data. Every other kind
		// goes to onOtherData.
		if (kind == activity.queryKind) {
			activity.onQueryData(data, kind);
		} else {
			activity.onOtherData(data, kind);
		}
	}
}
