/*
 * Runnable that fills the futures detail panel from a real-time quote packet and the stock item it
 * belongs to. Nothing is written unless the packet accepts the item's code info. Once it does,
 * each field gets its text and a color, with prices formatted by the item's decimal format and
 * colored against the item's previous close.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.graphics.Color;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

/**
 * 期货详细信息Runnable
 */
class FutureDetailRightUpdater implements Runnable {

    final ColligateFutureDetailRightView view;
    final QuoteRealTimePacket packet;
    final StockItem quote;

    FutureDetailRightUpdater(ColligateFutureDetailRightView view, QuoteRealTimePacket packet, StockItem quote) {
        this.view = view;
        this.packet = packet;
        this.quote = quote;
    }

    @Override
    public void run() {
        // Every getter below is read after the packet has been set to this item's code; if that
        // call returns false the panel keeps all its old values.
        if (packet.setAnsCodeInfo(quote.getCodeInfo())) {
            DecimalFormat decimalFormat = QuoteSimpleInitPacket.getDecimalFormat(quote.getCodeInfo());
            int nDefaultHand = packet.getPerHandAmount();
            // A zero per-hand amount becomes 1 so the integer division further down cannot divide
            // by zero.
            if (nDefaultHand == 0) {
                nDefaultHand = 1;
            }
            CodeInfo cif = packet.getCodeInfo();
            int volumeFactor = nDefaultHand;
            // For kind 0 outside market 8192 the volume is scaled by a further 100. With 1 per
            // hand, a total of 12345 is shown as 123, since integer division drops the fraction.
            if (cif.getKind() == 0
                    && cif.getMarket() != 8192) {
                volumeFactor *= 100;
            }
            view.totalVolume.setText(String.valueOf((packet.getTotalDealAmount() / volumeFactor)));
            view.totalVolume.setTextColor(-859136);
            view.currentVolume.setText(packet.getCurrentStr());
            view.currentVolume.setTextColor(-859136);
            view.orderRate.setText(packet.getWeiBi());
            view.orderRate.setTextColor(PriceColorUtil.getWeiBiColor(packet));
            view.outerPlate.setText(CommonUtils.formatNumber(packet.getOutsideStr(),2));
            view.outerPlate.setTextColor(PriceColorUtil.RISE);
            view.trays.setText(CommonUtils.formatNumber(packet.getInsideStr(),2));
            view.trays.setTextColor(PriceColorUtil.FALL);
            view.dailyLimitUp.setText(decimalFormat.format(packet.getUpperLim()));
            view.dailyLimitUp.setTextColor(PriceColorUtil.RISE);
            view.dailyLimitDown.setText(decimalFormat.format(packet.getLowerLim()));
            view.dailyLimitDown.setTextColor(PriceColorUtil.FALL);
            view.settlementPrice.setText(decimalFormat.format(packet.getSettlementPrice()));
            view.settlementPrice.setTextColor(PriceColorUtil.getPriceColor(packet.getSettlementPrice(), quote.getPrevClosePrice()));
            view.prevSettlementPrice.setText(decimalFormat.format(packet.getPreSettlementPrice()));
            // The previous-settlement color changes only when both prices are positive; otherwise
            // the text keeps its earlier color.
            if (packet.getPreSettlementPrice() > 0 && quote.getPrevClosePrice() > 0) {
                view.prevSettlementPrice.setTextColor(PriceColorUtil.getPriceColor(packet.getPreSettlementPrice(), quote.getPrevClosePrice()));
            }
            view.openInterest.setText(packet.getChiCangLiangStr());
            view.openInterest.setTextColor(-859136);
            view.dailyIncrease.setText(packet.getDayUp());
            view.dailyIncrease.setTextColor(Color.YELLOW);
        }
    }

}
