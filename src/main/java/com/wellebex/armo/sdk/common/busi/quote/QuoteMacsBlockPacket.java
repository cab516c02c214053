/*
 * Block answer; reading uses the inherited QuotePacket record and field access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * MACS板块应答（5011）
 */
public class QuoteMacsBlockPacket extends QuotePacket {

	public QuoteMacsBlockPacket(byte[] data) {
		super(data);
	}
}
