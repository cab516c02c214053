/*
 * Runnable that fills the lower option detail panel from a fields packet when the packet accepts
 * the view's current item code. It first updates the static price unit shared by all
 * ColligateOptionDetailDownView instances from the security type of the quote's code type. It then
 * shows the underlying name and code, the option unit, the exercise price scaled by that unit, and
 * the exercise and expiry dates.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

class OptionDetailDownUpdater implements Runnable {

    final ColligateOptionDetailDownView view;
    final QuoteFieldsPacket packet;
    final StockItem quote;

    OptionDetailDownUpdater(ColligateOptionDetailDownView view, QuoteFieldsPacket packet,
                            StockItem quote) {
        this.view = view;
        this.packet = packet;
        this.quote = quote;
    }
    
    @Override
    public void run() {
        if (packet.setAnsCodeInfo(view.currentItem.getCodeInfo())) {
            //  更改行情对应的价格单位
            SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance()
                    .getSecuType(quote.getCodeInfo().getCodeType());
            // When no security type is found, the unit set by an earlier run is kept, so it
            // carries over between items.
            if (secuType != null) {
                ColligateOptionDetailDownView.priceUnit = secuType.priceUnit;
            }
                
            DecimalFormat decimalFormat = QuoteSimpleInitPacket.getDecimalFormat(view.currentItem.getCodeInfo());
            OptionInfo info = packet.getOptionInfo();
            view.underlyingNameView.setText(info.getUnderlyingSecurityName());
            view.underlyingNameView.setTextColor(-859136);
            view.underlyingCodeView.setText(info.getUnderlyingSecurityCode());
            view.underlyingCodeView.setTextColor(-859136);
            view.optionUnitView.setText(String.valueOf(info.getOptionUnit()));
            view.optionUnitView.setTextColor(-859136);
            // The exercise price is divided by the unit before formatting, e.g. 25000 with a unit
            // of 1000 gives 25.
            view.exercisePriceView
                    .setText(decimalFormat.format(info.getExercisePrice()
                            / ColligateOptionDetailDownView.priceUnit));
            view.exercisePriceView.setTextColor(PriceColorUtil.getPriceColor(info.getExercisePrice(),
                    view.currentItem.getPrevClosePrice()));
            // Dates are shown as the raw numbers from the option info, without date formatting.
            view.exerciseDateView.setText(String.valueOf(info.getOptionExerciseDate()));
            view.exerciseDateView.setTextColor(-859136);
            view.expireDateView.setText(String.valueOf(info.getOptionExpireDate()));
            view.expireDateView.setTextColor(-859136);
        }
    }

}
