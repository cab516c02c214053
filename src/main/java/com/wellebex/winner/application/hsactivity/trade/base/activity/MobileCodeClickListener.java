/*
 * Builds and sends the certificate-verification packet when the code button of the mobile-query
 * dialog is pressed, using the account typed on the login screen, the activity's idKind and the
 * dialog's number field.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSpecialUserVerifyPacket;
import com.wellebex.winner.network.TradeRequestSender;

/**
 * "获取验证码" of the mobile query dialog: verifies the typed certificate number (28009); the reply goes on to the
 * SMS code request (LoginActivity.sendSpecialUserVerify).
 */
class MobileCodeClickListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	final EditText idView;

	MobileCodeClickListener(LoginActivity activity, EditText idView) {
		this.activity = activity;
		this.idView = idView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Read at click time and also kept on the activity, so the account in the packet is the
		// one stored there.
		activity.fundAccount = activity.accountEdit.getText().toString();
		TradeSpecialUserVerifyPacket packet = new TradeSpecialUserVerifyPacket();
		packet.setInfoByParam("account_content", activity.fundAccount);
		packet.setInfoByParam("id_kind", activity.idKind);
		packet.setInfoByParam("id_no", idView.getText().toString());
		TradeRequestSender.send(packet, activity.networkHandler);
	}
}
