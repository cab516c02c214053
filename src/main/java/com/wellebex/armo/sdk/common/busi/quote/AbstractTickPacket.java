/*
 * Steps through the selected record's tick series with its own cursor. hasNext checks that a next
 * row exists, next advances, and the getters read the row under the cursor, casting the stored
 * doubles.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 分笔应答的公共部分。序列每行一笔：[当日分钟数, 价格, 成交量(股), 买一价, 卖一价]。
 * 读取位置起初在第一笔之前，next() 往后移。序列总是从早到晚，所以 setPreviousIndex() 也从第一笔读起，
 * 每页都按时间顺序。
 */
public abstract class AbstractTickPacket extends QuotePacket implements QuoteTickInterface {

	public static final int COL_MINUTE = 0;
	public static final int COL_PRICE = 1;
	public static final int COL_VOLUME = 2;
	public static final int COL_BUY_PRICE = 3;
	public static final int COL_SELL_PRICE = 4;

	/**
	 * At -1 the getters would index row -1 and throw, so next() must run before any read.
	 */
	private int index = -1;

	protected AbstractTickPacket(byte[] data) {
		super(data);
	}

	@Override
	public boolean setAnsCodeInfo(CodeInfo codeInfo) {
		boolean found = super.setAnsCodeInfo(codeInfo);
		// The cursor is reset even when no record matched, because the old position may not fit
		// another series.
		index = -1;
		return found;
	}

	public int getDataSize() {
		return seriesSize();
	}

	public void setPreviousIndex() {
		index = -1;
	}

	public boolean hasNext() {
		return index + 1 < seriesSize();
	}

	public void next() {
		// There is no bounds check; call this only after hasNext() returns true.
		index++;
	}

	public long getVolume() {
		return (long) seriesValue(index, COL_VOLUME);
	}

	public float getPrice() {
		return (float) seriesValue(index, COL_PRICE);
	}

	public int getMinutes() {
		return (int) seriesValue(index, COL_MINUTE);
	}

	public float getSellPrice() {
		return (float) seriesValue(index, COL_SELL_PRICE);
	}

	public float getBuyPrice() {
		return (float) seriesValue(index, COL_BUY_PRICE);
	}
}
