package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.widget.CompoundButton;

/**
 * Keeps the confirm button enabled only while the box is checked; -1 is
 * AlertDialog.BUTTON_POSITIVE.
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ProtocolChecker owner;

	AgreeCheckListener(ProtocolChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.dialog.getButton(-1).setEnabled(true);
		} else {
			this.owner.dialog.getButton(-1).setEnabled(false);
		}

	}
}
