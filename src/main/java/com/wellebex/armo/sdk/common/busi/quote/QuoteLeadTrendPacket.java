package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 领先分时应答（1794）。序列每分钟一行：[当日分钟数, 价格, 领先指标]。
 */
public class QuoteLeadTrendPacket extends QuotePacket {

	public static final int COL_MINUTE = 0;
	public static final int COL_PRICE = 1;
	public static final int COL_LEAD = 2;

	public QuoteLeadTrendPacket(byte[] data) {
		super(data);
	}

	public float getNewPrice() {
		return getFloat(F_NEW_PRICE);
	}

	/** 走势点数 */
	public int getPointCount() {
		return seriesSize();
	}

	/** 第 i 点的当日分钟数 */
	public int getMinute(int i) {
		return (int) seriesValue(i, COL_MINUTE);
	}

	public float getPrice(int i) {
		return (float) seriesValue(i, COL_PRICE);
	}

	/** 第 i 点的领先指标 */
	public float getLeadValue(int i) {
		return (float) seriesValue(i, COL_LEAD);
	}
}
