/*
 * Limited-count tick answer, read through the AbstractTickPacket cursor.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 限定条数的成交明细应答（1539）
 */
public class QuoteLimitTickPacket extends AbstractTickPacket {

	public QuoteLimitTickPacket(byte[] data) {
		super(data);
	}
}
