/*
 * Dialog button handler with an empty body, so pressing the button leaves only the dialog's own
 * dismissal.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final BjhgAgencyTransferBusiness business;

	NoOpClickListener(BjhgAgencyTransferBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
