/*
 * Builds the bank account query for function 452 and reads the answer columns. getBankNum reads
 * "bank_no", and getShowpassword returns the same column as getBankPwdRequire.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行账户查询，每行一个账户
 */
public class QueryBankAccountPacket extends TradePacket {

	public static final int FUNCTION_ID = 452;

	public QueryBankAccountPacket() {
		super(FUNCTION_ID);
	}

	public QueryBankAccountPacket(byte[] data) {
		super(data);
	}

	public String getBankName() { return getInfoByParam("bank_name"); }
	public String getMoneyType() { return getInfoByParam("money_type"); }
	/**
	 * The method name says Num, but the column read is "bank_no".
	 */
	public String getBankNum() { return getInfoByParam("bank_no"); }
	public String getBankAccount() { return getInfoByParam("bank_account"); }
	public String getFundAccount() { return getInfoByParam("fund_account"); }
	public String getBankPwdRequire() { return getInfoByParam("bank_pwd_require"); }
	/**
	 * Returns the same bank_pwd_require value as the method above; nothing else is derived.
	 */
	public String getShowpassword() { return getBankPwdRequire(); }
}
