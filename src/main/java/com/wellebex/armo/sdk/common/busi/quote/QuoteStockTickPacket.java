/*
 * Tick answer, read through the AbstractTickPacket cursor.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 分笔应答（1537）
 */
public class QuoteStockTickPacket extends AbstractTickPacket {

	public QuoteStockTickPacket(byte[] data) {
		super(data);
	}
}
