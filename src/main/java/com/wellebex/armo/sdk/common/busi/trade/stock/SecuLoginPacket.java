/*
 * Builds the securities login request for function 200. It adds a commpassword setter and an
 * op_code setter to LoginPacket's shared ones, plus getters for the corp risk columns. All of
 * these getters can return null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.LoginPacket;

/**
 * 证券登录（普通和纯证券交易方式）
 */
public class SecuLoginPacket extends LoginPacket {

	public static final int FUNCTION_ID = 200;

	public SecuLoginPacket() {
		super(FUNCTION_ID);
	}

	public SecuLoginPacket(byte[] data) {
		super(data);
	}

	/**
	 * Writes "commpassword", which is a different parameter from the "comm_pwd" written by
	 * LoginPacket.setCommPwd.
	 */
	public void setCommpassWord(String value) { setInfoByParam("commpassword", value); }
	/** HOMS 操作员代码 */
	public void setLOpCode(String value) { setInfoByParam("op_code", value); }

	/**
	 * Returns the same "session_no" column as getSessionNo.
	 */
	public String getSessionNum() { return getSessionNo(); }
	public String getCorpEndDate() { return getInfoByParam("corp_end_date"); }
	public String getCorpRiskLevel() { return getInfoByParam("corp_risk_level"); }
	public String getCorpRisklevelName() { return getInfoByParam("corp_risklevel_name"); }
	/**
	 * Reads "corp_valid_flag"; the method name leaves out the corp prefix.
	 */
	public String getValidFlag() { return getInfoByParam("corp_valid_flag"); }
	public String getClientRights() { return getInfoByParam("client_rights"); }
}
