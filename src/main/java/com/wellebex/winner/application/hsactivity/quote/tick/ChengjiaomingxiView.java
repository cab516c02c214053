/*
 * Lists one page of ticks for a stock and appends pushed trades while the last page is showing.
 * The activity calls updateStock, then setTickData for each page answer; loading is posted to the
 * UI thread through TickDataLoader, and pushed packets arrive through onRtdPacket and are posted
 * to RealTimeTickUpdater. Page navigation records start positions in pages and asks the
 * TickPageListener for the neighbouring page. The view subscribes to pushes only while its window
 * is visible, and getCodeInfos tells the registry which code to send.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTickInterface;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.push.QuoteSubscriber;
import com.wellebex.winner.util.PriceColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细列表：一页分笔（从当日第一笔起按页），上下拖动翻页；显示最后一页时主推的成交追加在末尾。
 */
public class ChengjiaomingxiView extends ListView implements QuoteSubscriber {
	StockItem stock;
	final List<TickItem> tickList = new ArrayList<TickItem>();
	/**
	 * Previous close kept for the page being shown, as loaded with the tick data.
	 */
	float preClosePrice;
	int pageSize = 10;
	/**
	 * Last buy and sell prices seen; clearData resets both to 0 when the list is emptied.
	 */
	float lastBuyPrice;
	float lastSellPrice;
	long lastTotalDealAmount;
	/** 2：不追加主推的成交（不在最后一页时） */
	int displayMode;
	/** 已翻过的各页的起始笔号，第一页在最前 */
	final List<Integer> pages = new ArrayList<Integer>();
	/**
	 * Reset to true each time a page answer arrives, so another page move can start.
	 */
	boolean scrollEnabled = true;
	/**
	 * True only when the answer matched this stock and filled a whole page, so a later page may
	 * exist.
	 */
	boolean hasNextPage;
	private TickPageListener pageListener;

	/**
	 * Each row shows one TickItem from tickList; rows are reused through convertView, so every
	 * field is set on every call.
	 */
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return tickList.size();
		}

		@Override
		public Object getItem(int position) {
			return tickList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: inflate(getContext(), R.layout.quote_tick_item, null);
			TickItem item = tickList.get(position);
			((TextView) row.findViewById(R.id.tick_time)).setText(
					String.format("%02d:%02d", item.time / 100, item.time % 100));
			TextView price = (TextView) row.findViewById(R.id.tick_price);
			price.setText(item.price);
			price.setTextColor(item.priceColor);
			TextView volume = (TextView) row.findViewById(R.id.tick_volume);
			volume.setText(item.volume);
			volume.setTextColor(item.volumeColor);
			return row;
		}
	};

	public ChengjiaomingxiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The first page always starts at tick 0, so pages is never built from empty.
		pages.add(Integer.valueOf(0));
		setAdapter(adapter);
	}

	void setTickPageListener(TickPageListener pageListener) {
		this.pageListener = pageListener;
	}

	/** 一页分笔到达：满一页才有下一页，最后一页才追加主推的成交；之后允许再次翻页 */
	void setTickData(QuoteTickInterface tickData, CodeInfo codeInfo) {
		// With pageSize 10, an answer of 10 ticks for this stock sets hasNextPage and mode 2 (no
		// appended pushes); 7 ticks, or an answer for another code, makes it the last page with
		// mode 0.
		hasNextPage = tickData.setAnsCodeInfo(codeInfo) && tickData.getDataSize() >= pageSize;
		displayMode = hasNextPage ? 2 : 0;
		scrollEnabled = true;
		// Loading is deferred to the UI thread, so tickList changes only there.
		post(new TickDataLoader(this, tickData, codeInfo, false));
	}

	/** 当日分钟数转为时分，如 570 → 930 */
	int convertTime(int minutes) {
		return minutes / 60 * 100 + minutes % 60;
	}

	/** 在卖价或以上成交为主动买（红），否则为主动卖（绿） */
	int getVolumeColor(float price, float sellPrice) {
		return price >= sellPrice ? PriceColorUtil.RISE : PriceColorUtil.FALL;
	}

	void updateStock(StockItem item) {
		stock = item;
		// Tells the push registry to re-read getCodeInfos, so pushes follow the new stock.
		PushRegistry.updateSubscription(this);
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	void clearData() {
		tickList.clear();
		lastBuyPrice = 0;
		lastSellPrice = 0;
		refreshList();
	}

	void showPreviousPage() {
		// Drops the current page's start position before asking the listener for the previous
		// page.
		pages.remove(pages.size() - 1);
		pageListener.previousPage((short) pageSize);
	}

	void showNextPage() {
		// Records the next page's start as the current start plus pageSize; with pages [0, 10] and
		// pageSize 10 it adds 20.
		pages.add(Integer.valueOf(pages.get(pages.size() - 1).intValue() + pageSize));
		pageListener.nextPage((short) pageSize);
	}

	@Override
	public List<CodeInfo> getCodeInfos() {
		List<CodeInfo> codes = new ArrayList<CodeInfo>();
		if (stock != null) {
			codes.add(stock.getCodeInfo());
		}
		return codes;
	}

	@Override
	public void onRtdPacket(QuoteRtdAutoPacket packet) {
		// Push packets may arrive off the UI thread; the update is posted so the list is changed
		// only on it.
		post(new RealTimeTickUpdater(this, packet));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Subscribing only while visible stops pushes from updating a hidden list.
		if (visibility == VISIBLE) {
			PushRegistry.register(this);
		} else {
			PushRegistry.unregister(this);
		}
	}
}
