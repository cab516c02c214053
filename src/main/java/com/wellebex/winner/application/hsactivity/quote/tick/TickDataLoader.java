/*
 * Rebuilds the view's tick rows from a queried tick packet and works directly on the view's shared
 * fields. It proceeds only when the packet accepts the code, then clears the list and walks every
 * record. Each record with at least one whole hand and a positive price becomes a row. Its volume
 * colour comes from the previous record's buy and sell prices, kept in lastBuyPrice and
 * lastSellPrice. At the end the loader either moves to the end of the list, when loading more, or
 * refreshes it.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.util.Log;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTickInterface;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

class TickDataLoader implements Runnable {
	final ChengjiaomingxiView view;
	final QuoteTickInterface tickData;
	final CodeInfo codeInfo;
	final boolean loadMore;

	TickDataLoader(ChengjiaomingxiView view, QuoteTickInterface tickData, CodeInfo codeInfo,
			boolean loadMore) {
		this.view = view;
		this.tickData = tickData;
		this.codeInfo = codeInfo;
		this.loadMore = loadMore;
	}

	public void run() {
		Log.d("ChengjiaomingxiView", "setTickData invoke");
		if (tickData == null || codeInfo == null) {// 空包
			Log.d("ChengjiaomingxiView", "setTickData invoke null");
			return;
		}

		// A reply for another code changes nothing, so the current rows stay as they are.
		if (this.tickData.setAnsCodeInfo(codeInfo)) {
			boolean isFirst = true;
			view.tickList.removeAll(view.tickList);
			view.preClosePrice = view.stock.getPreClosePrice();
			view.updateStock(view.stock);
			
			Log.d("ChengjiaomingxiView", "dataSize=" + this.tickData.getDataSize());
			// With fewer rows than a page (read oldest first, like every page), the first
			// row's colour comes from its own price and sell price. Otherwise every row is
			// coloured against the previous row's buy/sell prices.
			if (this.tickData.getDataSize() < view.pageSize
					&& (true == this.loadMore || this.tickData
							.getDataSize() < view.pageSize)) {
				// 从后往前读
				this.tickData.setPreviousIndex();
			} else {
				// 从前往后读
				isFirst = false;
			}

			//单位手数
			int perHandAmount= QuoteTool.getDefaultHand(codeInfo);
			while (this.tickData.hasNext()) {
				this.tickData.next();
				// Records under one hand or with no price get no row, but they can still update
				// the saved prices below.
				if (this.tickData.getVolume() / perHandAmount > 0 && this.tickData.getPrice() > 0) {
					//分钟
					int  currentTime = view.convertTime(this.tickData.getMinutes());
					String vol = CommonUtils.formatNumber(String.valueOf((int) (this.tickData.getVolume() / perHandAmount)),0);
					int volColor = PriceColorUtil.FALL;
					if (isFirst) {
						volColor = view.getVolumeColor(this.tickData.getPrice(),
								this.tickData.getSellPrice());
					} else {
						if (view.lastSellPrice == 0) {
							volColor = PriceColorUtil.FALL;
						} else if (view.lastBuyPrice == 0) {
							volColor = PriceColorUtil.RISE;
						} else {
							if (this.tickData.getPrice() >= view.lastSellPrice) {
								volColor = PriceColorUtil.RISE;
							} else if (this.tickData.getPrice() <= view.lastBuyPrice) {
								volColor = PriceColorUtil.FALL;
							} else {
								volColor = view.getVolumeColor(
										this.tickData.getPrice(),
										this.tickData.getSellPrice());
							}
						}
					}
					int priceColor = PriceColorUtil
							.getColor(this.tickData.getPrice(), view.preClosePrice);
					DecimalFormat df = QuoteSimpleInitPacket.getDecimalFormat(codeInfo);
					view.tickList.add(new TickItem(currentTime,
							df
							.format(this.tickData.getPrice()), vol, volColor,
							priceColor));
				}
				// Prices are saved for any positive volume, so the next record is compared with
				// this one even if this one made no row.
				if (this.tickData.getVolume() > 0) {
					view.lastBuyPrice = this.tickData.getBuyPrice();
					view.lastSellPrice = this.tickData.getSellPrice();
				}
				// After the first pass every record is compared with the saved prices, not with
				// its own sell price.
				isFirst = false;
			}
			// Loading more selects the position at the list's size, which moves to the end;
			// otherwise the list is only refreshed.
			if (this.loadMore)
				view.setSelection(view.tickList.size());
			else
				view.refreshList();
			Log.d("ChengjiaomingxiView", "mingXiList=" + view.tickList.size());
		}
	}
}
