/*
 * Holds one security type from the initialisation data: its name, the cached length of that name,
 * the code type and the price unit, all set by the single constructor.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

/**
 * 初始化数据中的一个证券类型
 */
public class SimpleSecuType {

	public String typeName;
	public int nameLength;
	/** 代码类型 */
	public short stockType;
	/** 价格单位（不为 0） */
	public int priceUnit;

	public SimpleSecuType(String typeName, short stockType, int priceUnit) {
		this.typeName = typeName;
		// Counted once from typeName's characters and never updated, so it goes stale if typeName
		// is reassigned; a null typeName throws NullPointerException here.
		this.nameLength = typeName.length();
		this.stockType = stockType;
		this.priceUnit = priceUnit;
	}
}
