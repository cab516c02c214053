/*
 * Runs on the UI thread when a trade login reply carried an error. For a function-200 reply with
 * an empty error number, it rebuilds the safety-type list from auth_product_type. It then toasts
 * loginErrorInfo, clears both password fields, redraws the captcha and drops partially registered
 * multi-account users.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.LoginRecord;
import com.wellebex.winner.util.CommonUtils;

import java.util.List;

class ShowLoginAlertTask implements Runnable {

	final LoginHandler loginHandler;
	final INetworkEvent event;

	ShowLoginAlertTask(LoginHandler loginHandler, INetworkEvent event) {
		this.loginHandler = loginHandler;
		this.event = event;
	}

	@Override
	public void run() {
		if (event.getFunctionId() == 200
				&& event.getErrorNo().equals("")) { // 重新更新校验类型列表
			TradePacket tradePacket = new TradePacket(event.getMessageBody());
			String verifyStr = tradePacket.getInfoByParam("auth_product_type");
			if (!CommonUtils.isEmpty(verifyStr)) {
				// Clearing first makes the parsed types replace the old list instead of adding to
				// it.
				if (loginHandler.activity.safetyTypeItems.size() > 0)
					loginHandler.activity.safetyTypeItems.clear();
				loginHandler.activity.parseSafetyTypes(verifyStr);
			}
		}
		// The text comes from the activity's loginErrorInfo, which LoginHandler filled from the
		// login packet, not from the event.
		Toast.makeText(loginHandler.activity, loginHandler.activity.loginErrorInfo, Toast.LENGTH_SHORT).show();

		loginHandler.activity.passwordEdit.setText("");
		// 清空安全密码
		loginHandler.activity.safetyPasswordEdit.setText("");
		loginHandler.activity.captchaView.invalidate();
		loginHandler.activity.accountSpinner.requestFocus();

		// 未完成的交易登录的交易部分
		List<LoginRecord> userInfos = WinnerApplication.getInstance().getTradeManager().getUsers();
		// Users are cleared only when their count differs from secuLoginPackets, so a complete set
		// survives.
		if (userInfos != null
				&& loginHandler.activity.secuLoginPackets != null && loginHandler.activity.secuLoginPackets
						.size() != userInfos.size()) {
			WinnerApplication.getInstance().getTradeManager().clearUsers();
		}
	}
}
