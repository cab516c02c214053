/*
 * AH comparison answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * AH对比应答（5005）
 */
public class QuoteSimpleAHPacket extends QuotePacket {

	public QuoteSimpleAHPacket(byte[] data) {
		super(data);
	}
}
