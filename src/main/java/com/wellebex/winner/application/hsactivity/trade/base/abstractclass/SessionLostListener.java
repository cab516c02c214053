/*
 * Button listener for the non-cancelable session-lost dialog. It calls exitTrade, which clears the
 * trade login and goes back to the home page.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.DialogInterface;

class SessionLostListener implements DialogInterface.OnClickListener {

	
	SessionLostListener(final TradeAbstractActivity activity) {
		this.activity = activity;
	}

	final TradeAbstractActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button of the dialog leaves trading. Which button was pressed is not checked.
		activity.exitTrade();
	}

}
