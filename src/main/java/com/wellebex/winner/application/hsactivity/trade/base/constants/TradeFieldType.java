/*
 * Keys passed to TradeEntrustMainView.getTextView or getSpinner, and paired with parameter names
 * in TradeItem.
 */
package com.wellebex.winner.application.hsactivity.trade.base.constants;

/**
 * 委托界面的字段类型，页面与委托视图通过它取得对应的控件。
 */
public enum TradeFieldType {
	code, name, amount, state, enable_balance, stockaccount, viewtab, tranfer,
	bankno, moneytype, bankpas, fundaccount, begindate, enddate
}
