/*
 * Builds the HOMS operator login for function 6200 on top of LoginPacket's shared parameters. The
 * operator password goes into the common "password" parameter. The workgroup and futures-flag
 * getters turn null into "", so callers can compare them directly; the session and data getters
 * can return null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.LoginPacket;

/**
 * HOMS 操作员登录。应答每行一个工作组（l_workgroup_id、futures_flag），并带登录会话和登录数据。
 */
public class HomsLoginPacket extends LoginPacket {

	public static final int FUNCTION_ID = 6200;

	public HomsLoginPacket() {
		super(FUNCTION_ID);
	}

	public HomsLoginPacket(byte[] data) {
		super(data);
	}

	public void setOpCode(String value) { setInfoByParam("op_code", value); }
	/**
	 * Writes "password" through LoginPacket.setPassword, so this and setPassword overwrite each
	 * other.
	 */
	public void setOpPassword(String value) { setPassword(value); }

	/** 工作组号，不为 null */
	public String getWorkgroupId() { String v = getInfoByParam("l_workgroup_id"); return v == null ? "" : v; }
	/** 期货标志，"1" 为期货工作组；不为 null */
	public String getFuturesFlag() { String v = getInfoByParam("futures_flag"); return v == null ? "" : v; }
	public String getLoginSession() { return getInfoByParam("l_login_session"); }
	public String getLoginData() { return getInfoByParam("l_login_data"); }
}
