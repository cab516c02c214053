/*
 * Gives quote-related helpers; at present only the default lot size for a code.
 */
package com.wellebex.armo.sdk.common.busi.tool;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 行情工具
 */
public class QuoteTool {

	/** 默认每手股数（不为 0）：期货（市场 0x4000）和按张计的期权（上证，类别 0x0C）1，其余 100 */
	public static int getDefaultHand(CodeInfo codeInfo) {
		// && binds tighter than ||, so the test reads "not null and (futures market or (0x1000
		// market and kind 0x0C))". Market 0x4000 gives 1, market 0x1000 with kind 0x0C gives 1,
		// market 0x1000 with kind 0x01 gives 100, and null gives 100.
		return codeInfo != null && (codeInfo.getMarket() == 0x4000
				|| codeInfo.getMarket() == 0x1000 && codeInfo.getKind() == 0x0C) ? 1 : 100;
	}
}
