/*
 * OK-button listener of the entrust confirm dialog. It calls onEntrustConfirmed, which makes the
 * business run onSubmit.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.DialogInterface;

class EntrustConfirmListener implements DialogInterface.OnClickListener {
	
	EntrustConfirmListener(final WinnerTradeEntrustPage page) {
		this.page = page;
	}

	final WinnerTradeEntrustPage page;

	@Override
	public void onClick(final DialogInterface dialog, final int arg1) {
		// Any button of this dialog confirms the entrust. The button index is ignored.
		page.onEntrustConfirmed();
	}
}
