/*
 * Network handler for ProtocolChecker's two requests. It routes the user-info reply to checkRights
 * and treats a function 225 reply as a completed signing by running the owner's callback. Replies
 * with any other function id are ignored.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.app.AlertDialog;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.util.NetworkResponseHandler;

class ProtocolResponseHandler extends NetworkResponseHandler {
	final ProtocolChecker owner;

	ProtocolResponseHandler(ProtocolChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onMessage(Message message) {
		INetworkEvent event = (INetworkEvent) message.obj;
		byte[] content = event.getMessageBody();
		int functionId = event.getFunctionId();
		if (functionId == 225) {
			new TradePacket(content).getInfoByParam("serial_no");
			owner.callback.onResult();
		} else if (functionId == UserInfoQuery.FUNCTION_ID) {
			UserInfoQuery data = new UserInfoQuery(event.getMessageBody());
			String caps = data.getAccountData();
			this.owner.checkRights(caps);
		}
	}

	@Override
	public void onError(INetworkEvent event) {
		(new AlertDialog.Builder(owner.activity)).setTitle(R.string.dialog_title_waring_defalut).setMessage(event.getErrorInfo()).setCancelable(false).setPositiveButton(android.R.string.ok, new ExitClickListener(this)).show();
	}

}
