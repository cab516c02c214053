/*
 * Builds the available funds query for function 405 and reads enable_balance from the answer.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 可用资金查询。请求参数 money_type。
 */
public class BankCapitalQuery extends TradePacket {

	public static final int FUNCTION_ID = 405;

	public BankCapitalQuery() {
		super(FUNCTION_ID);
	}

	public BankCapitalQuery(byte[] data) {
		super(data);
	}

	/**
	 * Returns the balance as text, exactly as in the column; it may be null.
	 */
	public String getEnableBalance() { return getInfoByParam("enable_balance"); }
}
