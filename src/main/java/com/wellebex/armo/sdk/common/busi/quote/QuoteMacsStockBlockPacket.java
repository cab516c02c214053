/*
 * Stock-to-block answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * MACS个股所属板块应答（5012）
 */
public class QuoteMacsStockBlockPacket extends QuotePacket {

	public QuoteMacsStockBlockPacket(byte[] data) {
		super(data);
	}
}
