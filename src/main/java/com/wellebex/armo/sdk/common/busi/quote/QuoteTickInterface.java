/*
 * Contract for stepping through ticks: select a code, then loop on hasNext and next, reading each
 * tick's fields only after next has moved onto it.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 分笔数据：选中代码后用 hasNext/next 逐笔读取
 */
public interface QuoteTickInterface {

	/** 选中该代码的分笔，读取位置回到开头；包中没有该代码时返回 false */
	boolean setAnsCodeInfo(CodeInfo codeInfo);

	/** 分笔条数 */
	int getDataSize();

	/** 读取位置回到第一笔之前（分笔总是从早到晚读） */
	void setPreviousIndex();

	boolean hasNext();

	/** 移到下一笔 */
	void next();

	/** 成交量（股） */
	long getVolume();

	float getPrice();

	/** 成交时间（当日分钟数） */
	int getMinutes();

	float getSellPrice();

	float getBuyPrice();
}
