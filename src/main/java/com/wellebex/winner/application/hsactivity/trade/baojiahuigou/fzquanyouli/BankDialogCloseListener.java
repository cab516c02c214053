package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

/**
 * "关闭" of the no-bank dialog: does nothing, the button only closes the dialog.
 */
class BankDialogCloseListener implements DialogInterface.OnClickListener {
	final BjhgAgencyTransferBusiness business;

	BankDialogCloseListener(BjhgAgencyTransferBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
