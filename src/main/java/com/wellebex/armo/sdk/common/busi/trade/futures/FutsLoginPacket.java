/*
 * Builds the futures login request with function 28017 and, through LoginPacket, reads the answer
 * fields.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

import com.wellebex.armo.sdk.common.busi.trade.LoginPacket;

/**
 * 期货登录
 */
public class FutsLoginPacket extends LoginPacket {

	public static final int FUNCTION_ID = 28017;

	public FutsLoginPacket() {
		super(FUNCTION_ID);
	}

	public FutsLoginPacket(byte[] data) {
		super(data);
	}

	/**
	 * Returns the same "user_code" column as getUserCode.
	 */
	public String getUserData() { return getUserCode(); }
}
