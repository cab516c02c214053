/*
 * Runnable that applies an automatic push packet to the lower index detail panel, doing the same
 * work as the fields updater but with total deal amount in place of volume. It stops at once if
 * the view has no current item. Otherwise the masked code type picks which four related index
 * codes feed the four deal fields, and the current item's first buy and sell counts come last. The
 * two label views are not set here, so they keep whatever text they already have.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

class IndexDetailDownRtdUpdater implements Runnable {

    final ColligateIndexDetailDownView view; 
    final QuoteRtdAutoPacket packet;

    IndexDetailDownRtdUpdater(ColligateIndexDetailDownView view, QuoteRtdAutoPacket packet) {
        this.view = view;
        this.packet = packet;
    }
    
    @Override
    public void run() {
        // Returning here leaves every field of the panel unchanged.
        if (view.currentItem == null) {
            return;
        }
        // 0xff00 keeps the high byte of the code type, e.g. 0x1234 masks to 0x1200 (4608),
        // selecting the first group of four codes.
        if ((view.currentItem.getCodeInfo().getCodeType() & 0xff00) == 4608) {
            if (packet.setAnsCodeInfo(view.szFundIndexA)) {
                view.stockADeal.setTextColor(-859136);
                // A zero total leaves the earlier text, so a zero never replaces a shown number;
                // the color is set either way.
                if (packet.getTotalDealAmount() != 0) {
                    view.stockADeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }

            if (packet.setAnsCodeInfo(view.szFundIndexB)) {
                view.stockBDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.stockBDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }

            if (packet.setAnsCodeInfo(view.smallCapIndex)) {
                view.govLoanDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.govLoanDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.growthIndex)) {
                view.fundDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.fundDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
        }
        if (view.currentItem != null
                && (view.currentItem.getCodeInfo().getCodeType() & 0xff00) == 4352) {
            // Each amount is read right after the setAnsCodeInfo call for its own code has
            // returned true.
            if (packet.setAnsCodeInfo(view.shAIndex)) {
                view.stockADeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.stockADeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
            
            if (packet.setAnsCodeInfo(view.shBIndex)) {
                view.stockBDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.stockBDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.shBondIndexA)) {
                view.govLoanDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.govLoanDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.shBondIndexB)) {
                view.fundDeal.setTextColor(-859136);
                if (packet.getTotalDealAmount() != 0) {
                    view.fundDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getTotalDealAmount()), 2));
                }
            }
        }
        // Buy and sell arrive as strings from the packet's first-level getters and are formatted
        // directly, rather than converted from numbers as in the fields updater.
        if (view.currentItem != null && packet.setAnsCodeInfo(view.currentItem.getCodeInfo())) {
            view.buyVolume.setText(CommonUtils.formatNumber(packet.getBuyCount1Str(), 2));
            view.buyVolume.setTextColor(PriceColorUtil.RISE);
            view.sellVolume.setText(CommonUtils.formatNumber(packet.getSellCount1Str(), 2));
            view.sellVolume.setTextColor(PriceColorUtil.FALL);
        }
    }

}
