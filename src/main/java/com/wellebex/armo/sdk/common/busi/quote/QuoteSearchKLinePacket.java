/*
 * Search K-line answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 搜索K线应答（5007）
 */
public class QuoteSearchKLinePacket extends QuotePacket {

	public QuoteSearchKLinePacket(byte[] data) {
		super(data);
	}
}
