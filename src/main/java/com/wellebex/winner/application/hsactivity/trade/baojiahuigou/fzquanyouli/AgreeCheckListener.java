/*
 * Ties the agreement checkbox in the ProtocolChecker dialog to that dialog's confirm button, so
 * the button is enabled while the box is checked and disabled when it is unchecked.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.app.AlertDialog;
import android.widget.CompoundButton;

/**
 * Keeps the confirm button enabled only while the box is checked.
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ProtocolChecker owner;

	AgreeCheckListener(ProtocolChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// owner.dialog is assigned before the dialog is shown, so it is already set by the
			// time the user can toggle the box.
			this.owner.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
		} else {
			this.owner.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		}

	}
}
