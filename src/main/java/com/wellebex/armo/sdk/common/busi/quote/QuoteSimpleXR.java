/*
 * Ex-rights answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 除权信息应答（1037）
 */
public class QuoteSimpleXR extends QuotePacket {

	public QuoteSimpleXR(byte[] data) {
		super(data);
	}
}
