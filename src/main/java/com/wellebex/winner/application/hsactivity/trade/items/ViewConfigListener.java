/*
 * Declares a single callback, onViewConfig, which is handed one TradeViewConstants value.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;

/**
 * 接收委托视图发出的动作（代码输入完成、选项卡切换）。
 */
public interface ViewConfigListener {

	void onViewConfig(TradeViewConstants viewConfig);
}
