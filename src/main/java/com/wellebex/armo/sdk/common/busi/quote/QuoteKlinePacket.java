/*
 * K-line answer; reading relies on the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * K线应答（1026）
 */
public class QuoteKlinePacket extends QuotePacket {

	public QuoteKlinePacket(byte[] data) {
		super(data);
	}
}
