/*
 * Pages through tick records by moving the activity's shared startPosition by the given count and
 * requesting tick data again from that offset. The page size is parsed from the activity's text
 * field.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import com.wellebex.winner.network.NetworkSender;

class OrderHandListener implements TickPageListener {
	final ChengjiaomingxiActivity activity;

	OrderHandListener(ChengjiaomingxiActivity activity) {
		this.activity = activity;
	}

	private void requestOrderData() {
		activity.showProgressDialog();
		// Old rows are cleared before the request is sent, so the list stays empty until the reply
		// arrives.
		activity.mingxiView.clearData();
		NetworkSender.requestTick(activity.stock.getCodeInfo(), activity.marketType,
				activity.tickPeriod + 1, null, activity.handler,
				(short) activity.parsePageSize(activity.pageSizeText.getText()
						.toString()), activity.startPosition);
	}

	@Override
	public void nextPage(short count) {
		activity.startPosition += count;
		requestOrderData();

	}

	@Override
	public void previousPage(short count) {
		activity.startPosition -= count;
		requestOrderData();
	}
}
