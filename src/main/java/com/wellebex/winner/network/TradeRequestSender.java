/*
 * Sends trade packets through RequestManager rather than straight through NetworkSender. Their
 * event ids are therefore recorded, and a reset stops their replies too.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 交易登录类请求的发送，经 RequestManager（reset 对它们也有效）
 */
public class TradeRequestSender {

	public static int send(TradePacket packet, Handler handler) {
		return RequestManager.sendPacket(packet, handler, false);
	}

	/** 发送短信验证码（65040），键见 NetworkSender */
	public static void sendMobileCodeRequest(String account, String idKind, String mobileNo, String opType,
			String safetyType, String fundAccount, String clientId, Handler handler) {
		// The seven values are passed in exactly as given; this method adds no checks or defaults.
		TradePacket packet = new TradePacket(65040);
		packet.setInfoByParam("account_content", account);
		packet.setInfoByParam("id_kind", idKind);
		packet.setInfoByParam("mobiletelephone", mobileNo);
		packet.setInfoByParam("op_type", opType);
		packet.setInfoByParam("entrust_safety", safetyType);
		packet.setInfoByParam("fund_account", fundAccount);
		packet.setInfoByParam("client_id", clientId);
		send(packet, handler);
	}
}
