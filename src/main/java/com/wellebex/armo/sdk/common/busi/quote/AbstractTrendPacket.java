/*
 * Random access to the selected record's per-minute trend series. Point i must lie in
 * 0..getPointCount()-1, and each getter casts the stored double; column 0 holds the minute of day.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 分时走势应答的公共部分。序列每分钟一行：[当日分钟数, 价格, 成交量(股), 均价]。
 */
public abstract class AbstractTrendPacket extends QuotePacket {

	public static final int COL_PRICE = 1;
	public static final int COL_VOLUME = 2;
	public static final int COL_AVG_PRICE = 3;

	protected AbstractTrendPacket(byte[] data) {
		super(data);
	}

	public float getNewPrice() {
		return getFloat(F_NEW_PRICE);
	}

	/** 走势点数 */
	public int getPointCount() {
		return seriesSize();
	}

	public float getPrice(int i) {
		return (float) seriesValue(i, COL_PRICE);
	}

	/** 第 i 点这一分钟的成交量（股） */
	public long getVolume(int i) {
		return (long) seriesValue(i, COL_VOLUME);
	}

	public float getAveragePrice(int i) {
		return (float) seriesValue(i, COL_AVG_PRICE);
	}
}
