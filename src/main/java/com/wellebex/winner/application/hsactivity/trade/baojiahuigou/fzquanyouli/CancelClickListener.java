/*
 * Negative-button handler for the agreement dialog built by ProtocolChecker. Declining the
 * agreement finishes the owning activity.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ProtocolChecker owner;

	CancelClickListener(ProtocolChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
