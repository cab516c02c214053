/*
 * Money-flow answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 资金流向应答（105）
 */
public class QuoteMoneyFlowPacket extends QuotePacket {

	public QuoteMoneyFlowPacket(byte[] data) {
		super(data);
	}
}
