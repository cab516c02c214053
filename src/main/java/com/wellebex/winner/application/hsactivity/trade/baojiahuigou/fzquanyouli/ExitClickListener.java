/*
 * OK handler for the network error dialog raised by ProtocolResponseHandler. It finishes the
 * activity of the ProtocolChecker that owns that handler.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final ProtocolResponseHandler owner;

	ExitClickListener(ProtocolResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.activity.finish();
	}
}
