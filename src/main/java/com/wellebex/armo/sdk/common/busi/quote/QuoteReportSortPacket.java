/*
 * Single-block ranking answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 单板块排名应答（515）
 */
public class QuoteReportSortPacket extends QuotePacket {

	public QuoteReportSortPacket(byte[] data) {
		super(data);
	}
}
