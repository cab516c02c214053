/*
 * Wraps a trade request or answer on top of TablePacket and turns its error columns into values
 * that are never null. getErrorNo maps a missing or empty error number to "0", and getErrorInfo
 * maps a missing error text to "".
 */
package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 交易数据包。应答的错误号和错误信息在 "error_no" / "error_info" 两列。
 */
public class TradePacket extends TablePacket {

	public TradePacket(int functionId) {
		super(functionId);
	}

	public TradePacket(byte[] data) {
		super(data);
	}

	/**
	 * 错误号，"0" 表示成功；应答没有错误号时也为 "0"
	 */
	public String getErrorNo() {
		// Both checks are needed: null for a missing column, and length 0 for a column that is
		// present but blank. Either way the result is "0".
		String errorNo = getInfoByParam("error_no");
		return errorNo == null || errorNo.length() == 0 ? "0" : errorNo;
	}

	public String getErrorNum() {
		return getErrorNo();
	}

	public String getErrorInfo() {
		String info = getInfoByParam("error_info");
		// Only null is replaced; an empty string is returned as it is.
		return info == null ? "" : info;
	}
}
