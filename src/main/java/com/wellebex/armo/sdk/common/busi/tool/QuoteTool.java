package com.wellebex.armo.sdk.common.busi.tool;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 行情工具
 */
public class QuoteTool {

	/** 默认每手股数（不为 0）：期货（市场 0x4000）1，其余 100 */
	public static int getDefaultHand(CodeInfo codeInfo) {
		return codeInfo != null && codeInfo.getMarket() == 0x4000 ? 1 : 100;
	}
}
