/*
 * Ranking answer, read through the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * MACS排名应答（5009）
 */
public class QuoteMacsSortPacket extends QuotePacket {

	public QuoteMacsSortPacket(byte[] data) {
		super(data);
	}
}
