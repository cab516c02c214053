/*
 * Dialog button listener whose click does nothing, so the button has no effect beyond what the
 * dialog itself does when pressed.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	EmptyDialogListener(final TradeAbstractActivity activity) {
		this.activity = activity;
	}

	final TradeAbstractActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
