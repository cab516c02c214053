/*
 * A Runnable posted by ColligateFutureDetailDownView that writes the first-level sell and buy
 * prices, their volumes, and the average price into that view's TextViews. Prices and the average
 * are colored by comparing them with the previous close. When the packet has no record for this
 * code, the views are left unchanged.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

/**
 * 期货详细信息（下）：卖价、买价、卖量、买量、均价
 */
class FutureDetailDownUpdater implements Runnable {

	final ColligateFutureDetailDownView view;
	final QuoteRealTimePacket packet;
	final StockItem quote;

	FutureDetailDownUpdater(ColligateFutureDetailDownView view, QuoteRealTimePacket packet, StockItem quote) {
		this.view = view;
		this.packet = packet;
		this.quote = quote;
	}

	@Override
	public void run() {
		// setAnsCodeInfo selects this code's record in the packet; a false result skips every
		// update.
		if (packet.setAnsCodeInfo(quote.getCodeInfo())) {
			DecimalFormat decimalFormat = QuoteSimpleInitPacket.getDecimalFormat(quote.getCodeInfo());
			float preClose = quote.getPrevClosePrice();
			view.sellPrice.setText(decimalFormat.format(packet.getSellPrice()));
			view.sellPrice.setTextColor(PriceColorUtil.getPriceColor(packet.getSellPrice(), preClose));
			view.buyPrice.setText(decimalFormat.format(packet.getBuyPrice()));
			view.buyPrice.setTextColor(PriceColorUtil.getPriceColor(packet.getBuyPrice(), preClose));
			view.sellVolume.setText(packet.getSellCount1Str());
			// Both volumes use the same fixed color value rather than a color based on price.
			view.sellVolume.setTextColor(-859136);
			view.buyVolume.setText(packet.getBuyCount1Str());
			view.buyVolume.setTextColor(-859136);
			// 均价 = 成交额 / 成交量；没有成交时显示 0
			long volume = packet.getTotalDealAmount();
			// Average price is money divided by volume; for example, 1000000 over 50000 gives 20.
			// A zero volume shows 0 instead of dividing by zero.
			float average = volume == 0 ? 0 : packet.getTotalAmountOfMoney() / volume;
			view.averagePrice.setText(decimalFormat.format(average));
			view.averagePrice.setTextColor(PriceColorUtil.getPriceColor(average, preClose));
		}
	}
}
