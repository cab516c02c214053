/*
 * Real-time answer that adds derived indicators and futures, index and breadth fields on top of
 * the shared real-time getters. All of them read the selected record and give 0 for missing
 * fields.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

import java.text.DecimalFormat;

/**
 * 实时行情应答（513）
 */
public class QuoteRealTimePacket extends AbstractRealTimePacket {

	public QuoteRealTimePacket(byte[] data) {
		super(data);
	}

	/** 当前记录的代码 */
	public CodeInfo getCodeInfo() {
		return currentCode();
	}

	/** 委比：(委买总量 - 委卖总量) / (委买总量 + 委卖总量)，如 "33.33%" */
	public String getWeiBi() {
		long sum = getLong(F_TOTAL_BUY) + getLong(F_TOTAL_SELL);
		// Buy 2000 and sell 1000 give a difference of 1000 over 3000, shown as "33.33%"; when both
		// are zero the result is "0.00%" instead of a division by zero.
		return new DecimalFormat("0.00").format(sum == 0 ? 0 : getWeiCha() * 100.0 / sum) + "%";
	}

	/** 委差：委买总量 - 委卖总量（股） */
	public float getWeiCha() {
		// The long difference is returned as a float and is negative when sell orders outweigh buy
		// orders.
		return getLong(F_TOTAL_BUY) - getLong(F_TOTAL_SELL);
	}

	/** 振幅：(最高 - 最低) / 昨收 × 100，两位小数，不带 "%" */
	public String getZhenFu(float preClose) {
		// The previous close comes from the caller. High 10.5, low 10.0 and close 10 give "5.00";
		// a zero or negative close gives "0.00".
		double value = preClose > 0 ? (getMaxDealPrice() - getMinDealPrice()) * 100.0 / preClose : 0;
		return new DecimalFormat("0.00").format(value);
	}

	/** 现量（股） */
	public String getCurrentStr() {
		return String.valueOf(getLong(F_CURRENT));
	}

	/** 外盘（股） */
	public String getOutsideStr() {
		return String.valueOf(getLong(F_OUTSIDE));
	}

	/** 内盘（股） */
	public String getInsideStr() {
		return String.valueOf(getLong(F_INSIDE));
	}

	public float getUpperLim() {
		return getFloat(F_UPPER_LIMIT);
	}

	public float getLowerLim() {
		return getFloat(F_LOWER_LIMIT);
	}

	public float getSettlementPrice() {
		return getFloat(F_SETTLEMENT);
	}

	public float getPreSettlementPrice() {
		return getFloat(F_PRE_SETTLEMENT);
	}

	/** 持仓量 */
	public String getChiCangLiangStr() {
		return String.valueOf(getLong(F_OPEN_INTEREST));
	}

	/** 日增仓 */
	public String getDayUp() {
		return String.valueOf(getLong(F_DAY_INCREASE));
	}

	public int getRiseCount() {
		// Counts are parsed as numbers and truncated to int.
		return (int) getLong(F_RISE_COUNT);
	}

	public int getFallCount() {
		return (int) getLong(F_FALL_COUNT);
	}

	public int getTotalStockCount() {
		return (int) getLong(F_TOTAL_STOCKS);
	}

	public int getTotalStockCount2() {
		return (int) getLong(F_TOTAL_STOCKS2);
	}
}
