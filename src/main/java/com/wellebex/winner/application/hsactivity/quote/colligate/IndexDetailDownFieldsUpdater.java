/*
 * Runnable that fills the lower index detail panel from a fields packet. The high byte of the
 * current item's code type picks a branch: for 4608 or 4352 it reads the volume of four related
 * index codes into four deal fields and sets the two label views. Then, for any code type, it
 * shows the current item's buy and sell counts. setAnsCodeInfo is called with each code in turn on
 * the single packet, and a field is written only when that call returns true.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

class IndexDetailDownFieldsUpdater implements Runnable {

    final ColligateIndexDetailDownView view;
    final QuoteFieldsPacket packet;

    IndexDetailDownFieldsUpdater(ColligateIndexDetailDownView view, QuoteFieldsPacket packet) {
        this.view = view;
        this.packet = packet;
    }
    
    @Override
    public void run() {
        // Masking with 0xff00 keeps only the high byte, so code type 0x1201 gives 0x1200, which is
        // 4608; 4352 is 0x1100.
        if ((view.currentItem.getCodeInfo().getCodeType() & 0xff00) == 4608) {
            if (packet.setAnsCodeInfo(view.szFundIndexA)) {
                view.stockADeal.setTextColor(-859136);
                // A zero volume leaves the field's previous text in place while its color is still
                // set; the same holds for the other seven volume reads.
                if (packet.getVolume() != 0) {
                    view.stockADeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.szFundIndexB)) {
                view.stockBDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.stockBDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            // In this branch the two label views are set from escaped string literals, while the
            // other branch uses string resources, so the same four fields carry different labels
            // per branch.
            view.govLoanSmall.setText("\u4e2d\u5c0f\u677f\u6210\u4ea4");
            view.fundDealGem.setText("\u521b\u4e1a\u677f\u6210\u4ea4");

            if (packet.setAnsCodeInfo(view.smallCapIndex)) {
                view.govLoanDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.govLoanDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.growthIndex)) {
                view.fundDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.fundDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
        }
        // Both branch tests read view.currentItem, which must be non-null when this runs.
        if ((view.currentItem.getCodeInfo().getCodeType() & 0xff00) == 4352) {
            if (packet.setAnsCodeInfo(view.shAIndex)) {
                view.stockADeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.stockADeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.shBIndex)) {
                view.stockBDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.stockBDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            view.govLoanSmall.setText(R.string.goverment_loan_deal);
            view.fundDealGem.setText(R.string.fund_deal);

            if (packet.setAnsCodeInfo(view.shBondIndexA)) {
                view.govLoanDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.govLoanDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
            if (packet.setAnsCodeInfo(view.shBondIndexB)) {
                view.fundDeal.setTextColor(-859136);
                if (packet.getVolume() != 0) {
                    view.fundDeal.setText(CommonUtils.formatNumber(String.valueOf(packet.getVolume()), 2));
                }
            }
        }
        // 更新当前指数委买委卖数据
        if (packet.setAnsCodeInfo(view.currentItem.getCodeInfo())) {
            // Buy and sell counts are shown even when zero, unlike the volumes above; buy is
            // colored as a rise and sell as a fall.
            view.buyVolume.setText(CommonUtils.formatNumber(String.valueOf(packet.getBuyCount()), 2));
            view.buyVolume.setTextColor(PriceColorUtil.RISE);
            view.sellVolume.setText(CommonUtils.formatNumber(String.valueOf(packet.getSellCount()), 2));
            view.sellVolume.setTextColor(PriceColorUtil.FALL);
        }
    }

}
