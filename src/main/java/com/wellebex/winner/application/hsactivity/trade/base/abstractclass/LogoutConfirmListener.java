/*
 * Dialog listener that shows a toast and then calls exitTrade on the activity, whichever button
 * index was pressed.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.DialogInterface;

import com.wellebex.winner.util.CommonUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	LogoutConfirmListener(final TradeAbstractActivity activity) {
		this.activity = activity;
	}

	final TradeAbstractActivity activity;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		CommonUtils.showToast("注销成功");
		activity.exitTrade();
	}
}
