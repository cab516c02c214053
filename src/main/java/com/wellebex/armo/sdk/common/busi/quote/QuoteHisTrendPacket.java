/*
 * Historical trend answer for one day: the trend series plus that day's date and previous close
 * fields.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 历史分时走势应答（772）
 */
public class QuoteHisTrendPacket extends AbstractTrendPacket {

	public QuoteHisTrendPacket(byte[] data) {
		super(data);
	}

	/** 走势日期（yyyyMMdd） */
	public long getDate() {
		return getLong(F_DATE);
	}

	/** 该日的昨收价 */
	public float getPreClosedPrice() {
		return getFloat(F_PRE_CLOSE);
	}
}
