/*
 * Builds the special user check for function 28009 and reads the fund account and client id from
 * the answer.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 特殊用户校验（取短信验证码前核对证件）
 */
public class TradeSpecialUserVerifyPacket extends TradePacket {

	public static final int FUNCTION_ID = 28009;

	public TradeSpecialUserVerifyPacket() {
		super(FUNCTION_ID);
	}

	public TradeSpecialUserVerifyPacket(byte[] data) {
		super(data);
	}

	/**
	 * Repeats LoginPacket's column names here, because this class extends TradePacket and not
	 * LoginPacket.
	 */
	public String getFundAccount() { return getInfoByParam("fund_account"); }
	public String getClientId() { return getInfoByParam("client_id"); }
}
