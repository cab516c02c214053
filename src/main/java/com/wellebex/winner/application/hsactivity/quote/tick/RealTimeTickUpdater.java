/*
 * Adds one tick row to the view from a pushed real-time quote and works directly on the view's
 * shared fields. Nothing happens unless the packet accepts the stock's code. In that case the
 * stock's price is updated. A new row is added only outside display mode 2, when the cumulative
 * deal amount has changed. The quote's buy and sell prices are kept for colouring the next row.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.winner.util.PriceColorUtil;

class RealTimeTickUpdater implements Runnable {
	final ChengjiaomingxiView view;
	final QuoteRtdAutoPacket packet;

	RealTimeTickUpdater(ChengjiaomingxiView view, QuoteRtdAutoPacket packet) {
		this.view = view;
		this.packet = packet;
	}

	public void run() {
		if (packet.setAnsCodeInfo(view.stock.getCodeInfo())) {
			view.stock.setNewPrice(packet.getNewPrice());

			view.stock.setChangePercent(null);
			if (packet != null) {
				// Two pushes that report the same total deal amount add only one row; the second
				// is skipped.
				if (view.displayMode != 2 && (view.lastTotalDealAmount != packet.getTotalDealAmount()))
				{
					int perHandAmount = packet.getPerHandAmount();
					if( packet.getCurrent() / perHandAmount > 0)
					{
						int currentTime =  view.convertTime(packet.getMinute());
						String vol = String
								.valueOf(packet.getCurrent() / perHandAmount);
						int volColor = PriceColorUtil.FALL;

						// No previous sell price keeps the volume colour FALL. A previous sell
						// price with no buy price gives RISE. Otherwise reaching the old sell
						// price gives RISE and reaching the old buy price gives FALL.
						if (view.lastSellPrice != 0) {
							if (view.lastBuyPrice == 0) {
								volColor = PriceColorUtil.RISE;
							} else if (packet.getNewPrice() >= view.lastSellPrice)
							{
								volColor = PriceColorUtil.RISE;
							} else if (packet.getNewPrice() <= view.lastBuyPrice)
							{
								volColor = PriceColorUtil.FALL;
							} else{
								volColor = view.getVolumeColor(packet.getNewPrice(), packet.getSellPrice());
							}
						}
						int priceColor = PriceColorUtil.getColor(packet.getNewPrice(),
								view.preClosePrice);
						view.tickList.add(new TickItem(currentTime, packet
								.getNewPriceStr(), vol, volColor, priceColor));
						
					}
					// Prices are remembered for any positive current volume, even when it is under
					// one hand and added no row.
					if (packet.getCurrent() > 0){
						view.lastBuyPrice = packet.getBuyPrice();
						view.lastSellPrice = packet.getSellPrice1();
					}	
					view.lastTotalDealAmount = packet.getTotalDealAmount();
					view.refreshList();
					view.invalidate();
				}
			}
		}
	}
}
