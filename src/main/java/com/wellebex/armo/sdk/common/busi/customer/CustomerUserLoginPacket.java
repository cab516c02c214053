/*
 * Builds the customer login request. Each setter stores its value under a fixed column name
 * through setInfoByParam, which writes row 0 while no row is selected; the byte constructor parses
 * an encoded packet instead.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 客户（用户）登录
 */
public class CustomerUserLoginPacket extends TradePacket {

	public static final int FUNCTION_ID = 28363;

	public CustomerUserLoginPacket() {
		super(FUNCTION_ID);
	}

	public CustomerUserLoginPacket(byte[] data) {
		super(data);
	}

	public void setUserNo(String value) { setInfoByParam("user_no", value); }
	public void setPasswords(String value) { setInfoByParam("password", value); }
	public void setDepartNo(String value) { setInfoByParam("depart_no", value); }
}
