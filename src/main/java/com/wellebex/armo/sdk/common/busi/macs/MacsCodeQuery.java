/*
 * Reads code-search answer rows: step with nextRow, then each getter reads one named column of the
 * current row, or row 0 before stepping. A non-numeric stock_type makes getStockType throw
 * NumberFormatException.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * MACS 代码检索（按代码前缀或名称），每行一个证券
 */
public class MacsCodeQuery extends TablePacket {

	public static final int FUNCTION_ID = 200;

	public MacsCodeQuery() {
		super(FUNCTION_ID);
	}

	public MacsCodeQuery(byte[] data) {
		super(data);
	}

	public String getStockCode() { return getInfoByParam("stock_code"); }
	public String getStockName() { return getInfoByParam("stock_name"); }
	/** 代码类型，无值时为 0 */
	public int getStockType() { String v = getInfoByParam("stock_type"); return v == null || v.length() == 0 ? 0 : Integer.parseInt(v); }
}
