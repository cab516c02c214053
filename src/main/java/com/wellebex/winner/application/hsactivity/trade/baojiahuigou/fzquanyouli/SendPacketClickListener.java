/*
 * Dialog button handler that makes the given agency business send its packet when the button is
 * pressed.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.content.DialogInterface;

class SendPacketClickListener implements DialogInterface.OnClickListener {
	final BjhgAgencyBusiness business;

	SendPacketClickListener(BjhgAgencyBusiness business) {
		this.business = business;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.business.sendPacket();
	}
}
