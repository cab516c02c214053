/*
 * Static helper that reduces a code type to its exchange by keeping the high byte.
 */
package com.wellebex.armo.quote.util;

/**
 * 市场类型工具
 */
public class MarketTypeUtils {

	/** 代码类型或市场类型所属的交易所（高字节），如 0x1101 → 0x1100 */
	public static int MakeBourseMarket(int marketType) {
		return marketType & 0xFF00;
	}
}
