/*
 * DDX answer; reading uses the inherited QuotePacket record and field access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * DDX查询应答（5008）
 */
public class QuoteDDXQueryPacket extends QuotePacket {

	public QuoteDDXQueryPacket(byte[] data) {
		super(data);
	}
}
