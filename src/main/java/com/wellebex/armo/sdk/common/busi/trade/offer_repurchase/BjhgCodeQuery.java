/*
 * Builds the quote repurchase code query (function 7700) and reads its answer rows. stock_name and
 * exchange_type come back as "" when absent, while the other getters can return null.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 报价回购代码查询。请求不带代码时列出全部代码。
 */
public class BjhgCodeQuery extends TradePacket {

	public static final int FUNCTION_ID = 7700;

	public BjhgCodeQuery() {
		super(FUNCTION_ID);
	}

	/**
	 * Used to wrap the answer bytes so that the getters below can read them.
	 */
	public BjhgCodeQuery(byte[] data) {
		super(data);
	}

	public void setStockCode(String value) { setInfoByParam("stock_code", value); }

	/**
	 * May return null, unlike the name and exchange getters below.
	 */
	public String getStockCode() { return getInfoByParam("stock_code"); }
	/** 不为 null */
	public String getStockName() { String v = getInfoByParam("stock_name"); return v == null ? "" : v; }
	/** 不为 null */
	public String getExchangeType() { String v = getInfoByParam("exchange_type"); return v == null ? "" : v; }
	public String getApptermDateFlag() { return getInfoByParam("appterm_date_flag"); }
	public String getEndDateFlag() { return getInfoByParam("end_date_flag"); }
	public String getBuyFlag() { return getInfoByParam("buy_flag"); }
}
