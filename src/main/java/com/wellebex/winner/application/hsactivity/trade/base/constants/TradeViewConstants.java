/*
 * Delivered through ViewConfigListener.onViewConfig; TradeEntrustMainView sends QUERY_CODE at six
 * typed characters.
 */
package com.wellebex.winner.application.hsactivity.trade.base.constants;

/**
 * 委托视图通知页面的动作：代码输入完成、选项卡切换。
 */
public enum TradeViewConstants {
	QUERY_CODE, VIEW_TAB_CHANGED
}
