/*
 * Implemented by PacketPageLoader, which keeps the paging position between load and onQueryResult.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

/**
 * 分页加载：reset 回到第一页，load 请求下一页（下拉列表时调用），onQueryResult 接收一页应答。
 */
public interface PageLoader {

	void reset();

	void load();

	void onQueryResult(TradeQuery query);
}
