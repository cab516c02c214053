/*
 * Volume answer; reading uses the inherited QuotePacket record access.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 量能应答（5010）
 */
public class QuoteVolumeEyePacket extends QuotePacket {

	public QuoteVolumeEyePacket(byte[] data) {
		super(data);
	}
}
