/*
 * Runnable that applies an automatic push packet to the stock head view, but only when the packet
 * accepts the head view's current item code. It first writes the new price into that item and
 * clears its deal price list. It then refreshes open, previous close, high, low, total hands and
 * turnover, storing each in the shared static quote cache as well. Unlike the real-time updater,
 * prices come preformatted from the packet's string getters and the previous close is read from
 * the current item.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.graphics.Color;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

class HeadViewRtdUpdater implements Runnable {

    final ColligateHeadView headView;
    final QuoteRtdAutoPacket packet;

    HeadViewRtdUpdater(ColligateHeadView headView, QuoteRtdAutoPacket packet) {
        this.headView = headView;
        this.packet = packet;
    }

    @Override
    public void run() {
        if (packet.setAnsCodeInfo(headView.currentItem.getCodeInfo())) {
            //更新本地现价
            headView.currentItem.setNewPrice(packet.getNewPrice());
            // The deal price list is set to null after the new price is stored and before
            // setShouldAnalyseDapan runs, so that call is handed the already updated item.
            headView.currentItem.setDealPriceList(null);
            headView.setShouldAnalyseDapan(headView.currentItem);
            headView.openPriceView.setText(packet.getOpenPriceStr());
            ColligateHeadView.quoteCache.setOpenPrice(packet.getOpenPrice());
            // Colors change only when both the packet price and the item's previous close are
            // positive; otherwise the view and the cache keep their last colors.
            if (packet.getOpenPrice() > 0 && headView.currentItem.getPrevClosePrice() > 0) {
                headView.openPriceView.setTextColor(PriceColorUtil.getPriceColor(packet.getOpenPrice(), headView.currentItem.getPrevClosePrice()));
                ColligateHeadView.quoteCache.setOpenPriceColor(PriceColorUtil.getPriceColor(packet.getOpenPrice(), headView.currentItem.getPrevClosePrice()));
            }// 默认为白色颜色值-1
            headView.lastCloseView.setText(headView.currentItem.getPrevClosePriceStr());
            headView.lastCloseView.setTextColor(Color.WHITE);
            headView.highestView.setText(packet.getMaxDealPriceStr());
            ColligateHeadView.quoteCache.setMaxPrice(packet.getMaxDealPrice());
            if (packet.getMaxDealPrice() > 0 && headView.currentItem.getPrevClosePrice() > 0) {
                headView.highestView.setTextColor(PriceColorUtil.getPriceColor(packet.getMaxDealPrice(), headView.currentItem.getPrevClosePrice()));
                ColligateHeadView.quoteCache.setMaxPriceColor(PriceColorUtil.getPriceColor(packet.getMaxDealPrice(), headView.currentItem.getPrevClosePrice()));
            }
            headView.lowestView.setText(packet.getMinDealPriceStr());
            ColligateHeadView.quoteCache.setMinPrice(packet.getMinDealPrice());
            if (packet.getMinDealPrice() > 0 && headView.currentItem.getPrevClosePrice() > 0) {
                headView.lowestView.setTextColor(PriceColorUtil.getPriceColor(packet.getMinDealPrice(), headView.currentItem.getPrevClosePrice()));
                ColligateHeadView.quoteCache.setMinPriceColor(PriceColorUtil.getPriceColor(packet.getMinDealPrice(), headView.currentItem.getPrevClosePrice()));
            }
            // The hand size comes from the current item's code, with 0 taken as 1 to keep the
            // division defined; for example, 50000 units at 100 per hand show as 500.
            int nDefaultHand = QuoteTool.getDefaultHand(headView.currentItem.getCodeInfo());
            if (nDefaultHand == 0) {
                nDefaultHand = 1;
            }
            //总手
            long totalVolume = packet.getTotalDealAmount() / nDefaultHand;
            headView.totalAmountView.setText(CommonUtils.formatNumber(totalVolume + "", 2));
            ColligateHeadView.quoteCache.setTotalVolume(CommonUtils.formatNumber(totalVolume + "", 2));
            headView.totalAmountView.setTextColor(-859136);
            headView.turnoverView.setText(packet.getChangedHand(headView.capitalization));
            ColligateHeadView.quoteCache.setTurnover(packet.getChangedHand(headView.capitalization));
            headView.turnoverView.setTextColor(-859136);
            headView.invalidate();
        }    
    }

}
