/*
 * Holds one exchange entry from the initialisation data, kept as a nested SecuCRC record whose
 * only field is the market type.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

/**
 * 初始化数据中的一个交易所
 */
public class SimpleSecuMarketData {

	/** 交易所标识 */
	public static class SecuCRC {
		/** 交易所（代码类型的高字节，如 0x1100） */
		public int marketType;
	}

	/**
	 * Created when the field is initialised, which runs before the constructor body, so the
	 * constructor can write into it straight away; it is public and can be replaced, so callers
	 * may find a different instance later.
	 */
	public SecuCRC secuCRC = new SecuCRC();

	public SimpleSecuMarketData(int marketType) {
		secuCRC.marketType = marketType;
	}
}
