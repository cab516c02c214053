/*
 * Long-period K-line answer; all reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 大周期K线应答（1041）
 */
public class QuoteBigKlinePacket extends QuotePacket {

	public QuoteBigKlinePacket(byte[] data) {
		super(data);
	}
}
