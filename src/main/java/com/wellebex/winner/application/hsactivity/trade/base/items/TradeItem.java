/*
 * Pairs a form field with the query parameter whose value fills it when a list row is clicked, as
 * EntrustBusinessBase.getListParams uses it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;

/**
 * 表单字段与查询结果参数名的对应。
 */
public class TradeItem {

	public final TradeFieldType fieldType;
	public final String paramName;

	public TradeItem(TradeFieldType fieldType, String paramName) {
		this.fieldType = fieldType;
		this.paramName = paramName;
	}
}
