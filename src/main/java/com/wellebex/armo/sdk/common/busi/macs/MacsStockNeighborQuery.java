/*
 * Reads neighbour-list answer rows: advance with nextRow, then each getter reads one named column
 * of the current row, or row 0 before stepping. Non-numeric stock_type text makes getStockType
 * throw NumberFormatException.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * MACS 相邻证券查询（所选代码所在列表），每行一个证券
 */
public class MacsStockNeighborQuery extends TablePacket {

	public static final int FUNCTION_ID = 218;

	public MacsStockNeighborQuery() {
		super(FUNCTION_ID);
	}

	public MacsStockNeighborQuery(byte[] data) {
		super(data);
	}

	public String getStockCode() { return getInfoByParam("stock_code"); }
	public String getStockName() { return getInfoByParam("stock_name"); }
	/** 代码类型，无值时为 0 */
	public int getStockType() { String v = getInfoByParam("stock_type"); return v == null || v.length() == 0 ? 0 : Integer.parseInt(v); }
}
