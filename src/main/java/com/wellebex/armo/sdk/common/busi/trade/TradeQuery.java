/*
 * Holds a trade query with many answer rows and works out which columns the list should show,
 * namely those that have a short title.
 */
package com.wellebex.armo.sdk.common.busi.trade;

/**
 * 交易查询包（多行应答）。带标题的列是列表要显示的列。
 */
public class TradeQuery extends TradePacket {

	/**
	 * systemNo is not stored or passed on; only functionId reaches TradePacket.
	 */
	public TradeQuery(int systemNo, int functionId) {
		super(functionId);
	}

	public TradeQuery(byte[] data) {
		super(data);
	}

	/**
	 * 带标题的列号，没有时为 null
	 */
	public int[] getListIndexs() {
		// The scratch array has one slot per column, so it can hold every index even when all
		// columns have titles, and count says how many slots are filled.
		int count = 0;
		int[] indexes = new int[getColumns().size()];
		for (int i = 0; i < indexes.length; i++) {
			if (getShortTitle(i) != null) {
				indexes[count++] = i;
			}
		}
		// An answer with no titled columns, including one with zero columns, gives null rather
		// than an empty array, so callers must check for null.
		if (count == 0) {
			return null;
		}
		// Cuts the array to length count. Example: five columns with titles on 1 and 3 fill
		// indexes as {1,3,0,0,0}, and the result is {1,3}.
		int[] result = new int[count];
		System.arraycopy(indexes, 0, result, 0, count);
		return result;
	}
}
