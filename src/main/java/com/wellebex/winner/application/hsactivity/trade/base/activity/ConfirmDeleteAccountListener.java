/*
 * Handles the positive button of LoginActivity's delete-account dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

/**
 * OK of the delete-account dialog: forgets the account and reloads the saved list.
 */
class ConfirmDeleteAccountListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	ConfirmDeleteAccountListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removal comes first so the reload that follows no longer lists the deleted account.
		activity.updateSavedAccount(false);
		activity.loadSavedAccounts();
	}
}
