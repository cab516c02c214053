/*
 * Current-day trend answer; points are read through AbstractTrendPacket.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 当日分时走势应答（769）
 */
public class QuoteTrendPacket extends AbstractTrendPacket {

	public QuoteTrendPacket(byte[] data) {
		super(data);
	}
}
