/*
 * Typed getters over the scalar fields of the selected quote record, shared by the real-time and
 * push answers. A missing field reads as 0 through QuotePacket's parsers.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.text.DecimalFormat;

/**
 * 实时行情（513）与主推（101）共有的取值
 */
public abstract class AbstractRealTimePacket extends QuotePacket {

	protected AbstractRealTimePacket(byte[] data) {
		super(data);
	}

	public float getNewPrice() {
		return getFloat(F_NEW_PRICE);
	}

	public float getPreClosePrice() {
		return getFloat(F_PRE_CLOSE);
	}

	public float getOpenPrice() {
		return getFloat(F_OPEN);
	}

	public float getMaxDealPrice() {
		return getFloat(F_MAX);
	}

	public float getMinDealPrice() {
		return getFloat(F_MIN);
	}

	/** 总成交量（股） */
	public long getTotalDealAmount() {
		return getLong(F_VOLUME);
	}

	/**
	 * 成交额。股票市场的指数以百元计（调用方对类别 0、市场 0x1000 乘以 100），其余以元计。
	 */
	public float getTotalAmountOfMoney() {
		CodeInfo code = currentCode();
		float money = getFloat(F_MONEY);
		// Only stock-market indexes (kind 0, market 0x1000) are divided by 100. A field of 500000
		// on type 0x1100 returns 5000, while on type 0x1101 it stays 500000.
		return code != null && code.getKind() == 0 && code.getMarket() == 0x1000 ? money / 100 : money;
	}

	/**
	 * 换手率：总成交量 / 流通股本（股），如 "1.25%"；股本未知时为 "--"
	 */
	public String getChangedHand(float capitalization) {
		// Zero or negative capital would divide by zero or mean nothing, so "--" is returned
		// instead.
		if (capitalization <= 0) {
			return "--";
		}
		// Capitalization is in shares: a volume of 250000 over 20000000 gives 1.25, formatted as
		// "1.25%".
		return new DecimalFormat("0.00").format(getTotalDealAmount() * 100.0 / capitalization) + "%";
	}

	/** 买一价 */
	public float getBuyPrice() {
		return getFloat(F_BUY_PRICE);
	}

	/** 卖一价 */
	public float getSellPrice() {
		return getFloat(F_SELL_PRICE);
	}

	/** 买一量（股） */
	public String getBuyCount1Str() {
		return String.valueOf(getLong(F_BUY_COUNT1));
	}

	/** 卖一量（股） */
	public String getSellCount1Str() {
		return String.valueOf(getLong(F_SELL_COUNT1));
	}

	/** 每手股数，包中没有时按代码类型取默认值（不为 0） */
	public int getPerHandAmount() {
		int hand = (int) getLong(F_PER_HAND);
		return hand > 0 ? hand : QuoteTool.getDefaultHand(currentCode());
	}
}
