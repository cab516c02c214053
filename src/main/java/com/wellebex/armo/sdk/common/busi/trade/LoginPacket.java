/*
 * Base for the login request and answer packets. Every setter writes a named parameter through
 * setInfoByParam, and every getter reads one back through getInfoByParam. Alias setters forward to
 * a primary setter, so both names always write the same parameter. Subclasses pick the function id
 * through the int constructor when building a request, or pass the received bytes to the byte[]
 * constructor when parsing an answer.
 */
package com.wellebex.armo.sdk.common.busi.trade;

/**
 * 登录包（证券、期货、融资融券、HOMS）共用的参数和应答字段。同一个值的几种方法名写同一个参数名。
 */
public abstract class LoginPacket extends TradePacket {

	/**
	 * Used to build an outgoing request for the given function id.
	 */
	protected LoginPacket(int functionId) {
		super(functionId);
	}

	/**
	 * Used to wrap a received answer; the bytes are handed unchanged to TradePacket.
	 */
	protected LoginPacket(byte[] data) {
		super(data);
	}

	/** 委托安全性校验方式 */
	public void setEntrustSafety(String value) { setInfoByParam("entrust_safety", value); }
	/**
	 * Forwards rather than writing "entrust_safety" itself, so changing the parameter name in
	 * setEntrustSafety also changes it here.
	 */
	public void setEtstSafety(String value) { setEntrustSafety(value); }
	public void setOpEntrustWay(String value) { setInfoByParam("op_entrust_way", value); }
	public void setEntrustWay(String value) { setOpEntrustWay(value); }
	public void setBranchNo(String value) { setInfoByParam("branch_no", value); }
	public void setBranchNum(String value) { setBranchNo(value); }
	public void setInputContent(String value) { setInfoByParam("input_content", value); }
	public void setContentType(String value) { setInfoByParam("content_type", value); }
	public void setAccountContent(String value) { setInfoByParam("account_content", value); }
	public void setPassword(String value) { setInfoByParam("password", value); }
	public void setOpStation(String value) { setInfoByParam("op_station", value); }
	public void setCommPwd(String value) { setInfoByParam("comm_pwd", value); }
	public void setDynPwd(String value) { setInfoByParam("dyn_pwd", value); }
	public void setMobCkCode(String value) { setInfoByParam("mob_ck_code", value); }

	/**
	 * Unlike TradePacket's error getters, these getters return whatever getInfoByParam gives back,
	 * so a missing column can come back as null.
	 */
	public String getFundAccount() { return getInfoByParam("fund_account"); }
	public String getBranchNo() { return getInfoByParam("branch_no"); }
	public String getSessionNo() { return getInfoByParam("session_no"); }
	public String getUserCode() { return getInfoByParam("user_code"); }
	public String getClientId() { return getInfoByParam("client_id"); }
	public String getClientName() { return getInfoByParam("client_name"); }
	public String getInitDate() { return getInfoByParam("init_date"); }
	public String getAlertInfo() { return getInfoByParam("alert_info"); }
	public String getLoginDate() { return getInfoByParam("login_date"); }
	public String getLoginTime() { return getInfoByParam("login_time"); }
	public String getAssetType() { return getInfoByParam("asset_type"); }
	public String getUserParam1() { return getInfoByParam("user_param1"); }
	public String getUserParam2() { return getInfoByParam("user_param2"); }
	public String getUserParam3() { return getInfoByParam("user_param3"); }
	public String getUserReserveMesg() { return getInfoByParam("user_reserve_mesg"); }
	public String getLastOpIp() { return getInfoByParam("last_op_ip"); }
	public String getLastMacAddr() { return getInfoByParam("last_mac_addr"); }
	public String getLastLoginRegion() { return getInfoByParam("last_login_region"); }
}
