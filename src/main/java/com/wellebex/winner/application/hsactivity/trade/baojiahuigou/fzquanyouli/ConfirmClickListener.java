/*
 * Positive-button handler for the agreement dialog. It sends the signing packet through
 * ProtocolChecker, but only if the agreement box is checked at the moment of the click.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ProtocolChecker owner;
	final CheckBox agreeBox;

	ConfirmClickListener(ProtocolChecker owner, CheckBox agreeBox) {
		this.owner = owner;
		this.agreeBox = agreeBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.agreeBox.isChecked()) {
			this.owner.sendProtocolPacket();
		}

	}
}
