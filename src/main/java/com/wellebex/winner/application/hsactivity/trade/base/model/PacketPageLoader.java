/*
 * Implements PageLoader by carrying position and lastPage between calls: load sends the next
 * request through requestPage, and onQueryResult updates both before calling onLoadFinished.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

/**
 * 按定位串翻页：每页 request_num 行，下一页从上一页最后一行的 position_str 开始；不满一页的是最后一页。
 */
public abstract class PacketPageLoader implements PageLoader {

	public static final int PAGE_SIZE = 10;

	private String position = "";
	private boolean lastPage;

	@Override
	public void reset() {
		position = "";
		lastPage = false;
	}

	@Override
	public void load() {
		if (lastPage) {
			onLoadFinished();
			return;
		}
		requestPage(1, position, String.valueOf(PAGE_SIZE));
	}

	@Override
	public void onQueryResult(TradeQuery query) {
		int rows = query.getRowCount();
		// Example: 10 rows ask for another page; 7 rows end paging, after which load only calls
		// onLoadFinished.
		lastPage = rows < PAGE_SIZE;
		if (rows > 0) {
			query.setIndex(rows - 1);
			position = query.getInfoByParam("position_str");
			// Restores the cursor so consumers read from the first row.
			query.beforeFirst();
		}
		onLoadFinished();
	}

	protected abstract void requestPage(int action, String position, String requestNum);

	protected void onLoadFinished() {
	}
}
