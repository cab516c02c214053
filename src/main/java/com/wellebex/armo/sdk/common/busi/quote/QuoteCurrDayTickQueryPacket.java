/*
 * Current-day tick answer, read through the AbstractTickPacket cursor.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 当日成交明细应答（1554）
 */
public class QuoteCurrDayTickQueryPacket extends AbstractTickPacket {

	public QuoteCurrDayTickQueryPacket(byte[] data) {
		super(data);
	}
}
