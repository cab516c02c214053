/*
 * Margin login request: it passes its own function id to LoginPacket and adds a commpassword
 * column, set through setInfoByParam.
 */
package com.wellebex.armo.sdk.common.busi.margin;

import com.wellebex.armo.sdk.common.busi.trade.LoginPacket;

/**
 * 融资融券登录
 */
public class MarginLoginPacket extends LoginPacket {

	public static final int FUNCTION_ID = 200;

	public MarginLoginPacket() {
		super(FUNCTION_ID);
	}

	public MarginLoginPacket(byte[] data) {
		super(data);
	}

	public void setCommpassword(String value) { setInfoByParam("commpassword", value); }
}
