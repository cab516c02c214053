/*
 * Lead trend answer: the per-minute trend columns plus column 4, the lead value, read per point.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 领先分时应答（1794）。序列每分钟一行：分时的各列，再加领先指标。
 */
public class QuoteLeadTrendPacket extends AbstractTrendPacket {

	public static final int COL_LEAD = 4;

	public QuoteLeadTrendPacket(byte[] data) {
		super(data);
	}

	/** 第 i 点的领先指标 */
	public float getLeadValue(int i) {
		return (float) seriesValue(i, COL_LEAD);
	}
}
