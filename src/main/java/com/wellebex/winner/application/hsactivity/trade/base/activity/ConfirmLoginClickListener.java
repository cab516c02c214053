/*
 * Handles the confirm button of the post-login safety information dialog: it dismisses the dialog,
 * then lets LoginHandler.navigateAfterLogin continue with the login event stored at construction.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class ConfirmLoginClickListener implements DialogInterface.OnClickListener {

	final INetworkEvent event;
	final LoginHandler loginHandler;

	ConfirmLoginClickListener(LoginHandler loginHandler, INetworkEvent event) {
		this.loginHandler = loginHandler;
		this.event = event;
	}

	// 点击确定
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		loginHandler.navigateAfterLogin(event);
	}
}
