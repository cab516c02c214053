/*
 * Shows the quote header and one page of trade-by-trade ticks for the current stock. initActivity
 * wires the header, the tick list view, its touch and page listeners and a ChengjiaomingxiHandler,
 * then shows a progress dialog and requests the first page. Tick answers come back through the
 * handler to onLimitTickData or onCurrDayTickData, which hand them to the list and refresh the
 * header prices. The list view and the listeners reach back into these package-private fields.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.network.NetworkSender;

/**
 * 成交明细：头部行情和一页分笔，上下拖动翻页
 */
public class ChengjiaomingxiActivity extends AbstractStockActivity {
	ColligateHeadView headView;
	GestureDetector gestureDetector;
	ChengjiaomingxiView mingxiView;
	Handler handler;
	/**
	 * Market taken from the stock's code info and passed with every tick request.
	 */
	int marketType;
	int tickPeriod;
	TextView pageSizeText;
	/**
	 * Starts at 0, so the first request asks for ticks from the day's first trade.
	 */
	int startPosition;

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);
		setContentView(R.layout.quote_tick_activity);
		headView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
		headView.onStockChanged(stock);
		headView.setSwitchListener(new TickHeadListener(this));
		// 本页头部没有分时/K线切换
		findViewById(R.id.Layout_fenshi_kline_change).setVisibility(View.GONE);
		mingxiView = (ChengjiaomingxiView) findViewById(R.id.mingxi_view);
		mingxiView.updateStock(stock);
		mingxiView.setTickPageListener(new OrderHandListener(this));
		mingxiView.setOnTouchListener(new ChengjiaomingxiTouchListener(this));
		gestureDetector = new GestureDetector(this, new ChengjiaomingxiGestureListener(mingxiView));
		pageSizeText = (TextView) findViewById(R.id.page_size_text);
		// The page-size box starts with the list's default, 10.
		pageSizeText.setText(String.valueOf(mingxiView.pageSize));
		handler = new ChengjiaomingxiHandler(this);
		marketType = stock.getCodeInfo().getMarket();
		// 从当日第一笔起的第一页，应答同时带头部的字段和实时行情
		showProgressDialog();
		// With the defaults, tickPeriod + 1 is 1, count is the list's page size (10) and the start
		// is 0, so the first page covers ticks 0 to 9.
		NetworkSender.requestTick(stock.getCodeInfo(), marketType, tickPeriod + 1, null, handler,
				(short) mingxiView.pageSize, startPosition);
	}

	/**
	 * Reads a typed page size; " 20 " gives 20, while text that isn't an integer, such as "abc",
	 * falls back to the list's current page size.
	 */
	int parsePageSize(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return mingxiView.pageSize;
		}
	}

	/**
	 * Both tick answer kinds are handled the same way; the header prices are redrawn after the
	 * list takes the new page.
	 */
	void onLimitTickData(QuoteLimitTickPacket packet) {
		mingxiView.setTickData(packet, stock.getCodeInfo());
		headView.updatePriceViews(stock);
	}

	void onCurrDayTickData(QuoteCurrDayTickQueryPacket packet) {
		mingxiView.setTickData(packet, stock.getCodeInfo());
		headView.updatePriceViews(stock);
	}
}
