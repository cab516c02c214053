/*
 * Combined ranking answer, read through the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 综合排名应答（5003）
 */
public class QuoteGeneralSortPacket extends QuotePacket {

	public QuoteGeneralSortPacket(byte[] data) {
		super(data);
	}
}
