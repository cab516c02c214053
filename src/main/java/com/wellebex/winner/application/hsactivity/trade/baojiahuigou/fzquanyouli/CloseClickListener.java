/*
 * Button handler for the dialog ProtocolChecker shows when the account lacks the required rights.
 * Closing that dialog finishes the owning activity.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
	final ProtocolChecker owner;

	CloseClickListener(ProtocolChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
