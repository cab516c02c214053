/*
 * Implemented by pages that offer dated history, returning the query packet and the grouping
 * field.
 */
package com.wellebex.winner.application.hsactivity.trade.base.interfaces;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 历史查询：按起止日期（yyyyMMdd）生成查询包。
 */
public interface IHistoryQuery {

	/** 历史记录分组所依据的字段 */
	String getGroup();

	TablePacket loadHistroy(String beginDate, String endDate);
}
