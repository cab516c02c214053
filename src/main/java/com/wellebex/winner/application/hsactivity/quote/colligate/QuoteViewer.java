/*
 * Declares the callbacks through which a quote display receives a stock switch, an empty state,
 * and real-time and field-snapshot packets for one stock item.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.model.StockItem;

/**
 * 显示一只股票行情的视图：行情页把字段和实时应答交给它
 */
public interface QuoteViewer {

	void showNoData();

	void onStockChanged(StockItem item);

	void onRealTimeData(StockItem item, QuoteRealTimePacket packet);

	void onFieldsData(StockItem item, QuoteFieldsPacket packet);
}
