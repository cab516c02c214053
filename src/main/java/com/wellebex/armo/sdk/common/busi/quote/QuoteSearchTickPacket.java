/*
 * Search tick answer, read through the AbstractTickPacket cursor.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 搜索分笔应答（1548）
 */
public class QuoteSearchTickPacket extends AbstractTickPacket {

	public QuoteSearchTickPacket(byte[] data) {
		super(data);
	}
}
