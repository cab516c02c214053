/*
 * Field snapshot answer in which each getter reads one field of the selected record. Fields that
 * were not requested come back empty or 0, and getOptionInfo gathers the option fields into one
 * OptionInfo.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;

/**
 * 字段快照应答（1039）：每个代码一条记录，只含请求的字段
 */
public class QuoteFieldsPacket extends QuotePacket {

	public QuoteFieldsPacket(byte[] data) {
		super(data);
	}

	public String getStockName() {
		return getString(F_NAME);
	}

	public float getNewPrice() {
		return getFloat(F_NEW_PRICE);
	}

	public String getNewPriceStr() {
		// Uses the decimals that the latest init data gives this code's type, or two when the type
		// is unknown.
		return QuoteSimpleInitPacket.getDecimalFormat(currentCode()).format(getNewPrice());
	}

	public float getPreClosePrice() {
		return getFloat(F_PRE_CLOSE);
	}

	/** 成交额（百元） */
	public float getMoney() {
		// Reads the hundred-yuan field F_MONEY_HUNDRED, not the yuan field that the real-time
		// packets use.
		return getFloat(F_MONEY_HUNDRED);
	}

	/** 成交量（股） */
	public long getVolume() {
		return getLong(F_VOLUME);
	}

	/** 买一量（股） */
	public long getBuyCount() {
		return getLong(F_BUY_COUNT1);
	}

	/** 卖一量（股） */
	public long getSellCount() {
		return getLong(F_SELL_COUNT1);
	}

	/** B股流通股本（万股） */
	public float getCapitalizationB() {
		return getFloat(F_CAPITAL_B);
	}

	/** A股流通股本（万股） */
	public float getCapitalizationPassA() {
		return getFloat(F_CAPITAL_A);
	}

	public OptionInfo getOptionInfo() {
		// Missing fields become "" or 0, and the exercise price is passed on without scaling.
		return new OptionInfo(getString(F_UNDERLYING_NAME), getString(F_UNDERLYING_CODE),
				(int) getLong(F_OPTION_UNIT), getFloat(F_EXERCISE_PRICE),
				(int) getLong(F_EXERCISE_DATE), (int) getLong(F_EXPIRE_DATE));
	}
}
