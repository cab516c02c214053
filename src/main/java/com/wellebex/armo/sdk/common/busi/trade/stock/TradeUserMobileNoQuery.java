/*
 * Builds the query for function 20056. It returns the mobile number as "" when absent and the id
 * kind as given, possibly null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 查询用户预留的手机号和证件类别
 */
public class TradeUserMobileNoQuery extends TradePacket {

	public static final int FUNCTION_ID = 20056;

	public TradeUserMobileNoQuery() {
		super(FUNCTION_ID);
	}

	public TradeUserMobileNoQuery(byte[] data) {
		super(data);
	}

	/** 手机号，不为 null */
	public String getMobiletelephone() { String v = getInfoByParam("mobiletelephone"); return v == null ? "" : v; }
	public String getIdKind() { return getInfoByParam("id_kind"); }
}
