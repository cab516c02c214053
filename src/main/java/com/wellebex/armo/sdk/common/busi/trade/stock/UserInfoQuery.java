/*
 * Builds the user information query for function 415 and returns the permission letters from
 * account_data_char.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 用户信息查询，应答带账户权限标志
 */
public class UserInfoQuery extends TradePacket {

	public static final int FUNCTION_ID = 415;

	public UserInfoQuery() {
		super(FUNCTION_ID);
	}

	public UserInfoQuery(byte[] data) {
		super(data);
	}

	/** 权限标志字母串（如 "OP"），与签约包 225 的参数同名 */
	public String getAccountData() { return getInfoByParam("account_data_char"); }
}
