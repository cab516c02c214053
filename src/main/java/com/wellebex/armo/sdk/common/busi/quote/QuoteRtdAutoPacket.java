/*
 * Push answer that may carry several codes. Select one with getAnsCodeInfo, then read its prices
 * either raw or as strings formatted with the decimals that the init data gives that code's type.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 主推实时行情（101），每条记录是一个代码最新一笔后的行情
 */
public class QuoteRtdAutoPacket extends AbstractRealTimePacket {

	public QuoteRtdAutoPacket(byte[] data) {
		super(data);
	}

	/** 同 setAnsCodeInfo */
	public boolean getAnsCodeInfo(CodeInfo codeInfo) {
		return setAnsCodeInfo(codeInfo);
	}

	/** 当前记录的代码 */
	public CodeInfo getAnsInfo() {
		return currentCode();
	}

	private String price(float value) {
		// A new format is built on each call from the latest QuoteSimpleInitPacket. With three
		// decimals, 12.5 prints "12.500"; before any init data, two decimals are used.
		return QuoteSimpleInitPacket.getDecimalFormat(currentCode()).format(value);
	}

	public String getNewPriceStr() {
		return price(getNewPrice());
	}

	public String getOpenPriceStr() {
		return price(getOpenPrice());
	}

	public String getMaxDealPriceStr() {
		return price(getMaxDealPrice());
	}

	public String getMinDealPriceStr() {
		return price(getMinDealPrice());
	}

	/** 现量：最近一笔成交量（股） */
	public long getCurrent() {
		return getLong(F_CURRENT);
	}

	/** 最近一笔成交时间（当日分钟数） */
	public int getMinute() {
		return (int) getLong(F_MINUTE);
	}

	/** 同 getSellPrice */
	public float getSellPrice1() {
		return getSellPrice();
	}
}
