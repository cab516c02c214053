/*
 * Brief security-info answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 简要证券信息应答（1035）
 */
public class QuoteSimpleStockInfoPacket extends QuotePacket {

	public QuoteSimpleStockInfoPacket(byte[] data) {
		super(data);
	}
}
