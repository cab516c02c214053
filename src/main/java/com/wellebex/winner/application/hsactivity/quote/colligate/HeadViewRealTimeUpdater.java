/*
 * Runnable that pushes one real-time quote packet into the stock head view and mirrors each value
 * into the static quote cache shared through ColligateHeadView. Open, high and low are formatted
 * with the given DecimalFormat and colored against the stock item's previous close. Total volume
 * is converted to hands, and turnover is derived from the head view's capitalization. It ends by
 * invalidating the head view so it redraws.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.graphics.Color;
import android.util.Log;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

class HeadViewRealTimeUpdater implements Runnable {

    final ColligateHeadView headView;
    final DecimalFormat format;
    final QuoteRealTimePacket packet;
    final StockItem quote;
 
    HeadViewRealTimeUpdater(ColligateHeadView headView, 
            DecimalFormat format, QuoteRealTimePacket packet, StockItem quote) {
        this.headView = headView;
        this.format = format;
        this.packet = packet;
        this.quote = quote;
    }
    
    @Override
    public void run() {
        Log.d("FenshiActivity", "HeadView setRealTimeData invoke");
        headView.setShouldAnalyseDapan(headView.currentItem);
        headView.openPriceView.setText(format.format(packet.getOpenPrice()));
        ColligateHeadView.quoteCache.setOpenPrice(packet.getOpenPrice());
        // A color is applied only when both the price and the previous close are positive, so a
        // zero open keeps the old color in the view and in the cache; the same rule holds for high
        // and low below.
        if (packet.getOpenPrice() > 0 && quote.getPrevClosePrice() > 0) {
            headView.openPriceView.setTextColor(PriceColorUtil.getPriceColor(packet.getOpenPrice(), quote.getPrevClosePrice()));
            ColligateHeadView.quoteCache.setOpenPriceColor(PriceColorUtil.getPriceColor(packet.getOpenPrice(), quote.getPrevClosePrice()));
        }
        headView.lastCloseView.setText(quote.getPrevClosePriceStr());
        headView.lastCloseView.setTextColor(Color.WHITE);// 默认为白色
        headView.highestView.setText(format.format(packet.getMaxDealPrice()));
        ColligateHeadView.quoteCache.setMaxPrice(packet.getMaxDealPrice());
        if (packet.getMaxDealPrice() > 0 && quote.getPrevClosePrice() > 0) {
            headView.highestView.setTextColor(PriceColorUtil.getPriceColor(packet.getMaxDealPrice(), quote.getPrevClosePrice()));
            ColligateHeadView.quoteCache.setMaxPriceColor(PriceColorUtil.getPriceColor(packet.getMaxDealPrice(), quote.getPrevClosePrice()));
        }
        headView.lowestView.setText(format.format(packet.getMinDealPrice()));
        ColligateHeadView.quoteCache.setMinPrice(packet.getMinDealPrice());
        if (packet.getMinDealPrice() > 0 && quote.getPrevClosePrice() > 0) {
            headView.lowestView.setTextColor(PriceColorUtil.getPriceColor(packet.getMinDealPrice(), quote.getPrevClosePrice()));
            ColligateHeadView.quoteCache.setMinPriceColor(PriceColorUtil.getPriceColor(packet.getMinDealPrice(), quote.getPrevClosePrice()));
        }
        // The default hand comes from the packet's code info, and 0 is replaced by 1 so the
        // division cannot fail. For example, 1234500 units at 100 per hand give 12345 hands, and
        // any remainder is dropped.
        int nDefaultHand = QuoteTool.getDefaultHand(packet.getCodeInfo());
        if (nDefaultHand == 0) {
            nDefaultHand = 1;
        }
        // 总手
        long totalvolume = packet.getTotalDealAmount() / nDefaultHand;
        headView.totalAmountView.setText(CommonUtils.formatNumber(totalvolume + "", 2));
        ColligateHeadView.quoteCache.setTotalVolume(CommonUtils.formatNumber(totalvolume + "", 2));
        headView.totalAmountView.setTextColor(-859136);
        // The turnover text is computed from the head view's capitalization, once for the view and
        // again for the cache.
        headView.turnoverView.setText(packet.getChangedHand(headView.capitalization));
        ColligateHeadView.quoteCache.setTurnover(packet.getChangedHand(headView.capitalization));
        headView.turnoverView.setTextColor(-859136);

        headView.invalidate();
    }

}
