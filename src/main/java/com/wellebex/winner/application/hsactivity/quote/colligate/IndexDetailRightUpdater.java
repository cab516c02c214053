/*
 * Runnable that fills the right-hand index detail panel from a real-time packet once the packet
 * accepts the stock item's code. It shows rise, flat and fall counts, the money amount, the item's
 * price change and change percent, and total volume in hands. It also shows amplitude and the
 * WeiBi and WeiCha values, both of which are colored by getWeiBiColor.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.graphics.Color;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

import java.math.BigDecimal;

class IndexDetailRightUpdater implements Runnable {

    final ColligateIndexDetailRightView view;
    final QuoteRealTimePacket packet;
    final StockItem quote;

    IndexDetailRightUpdater(ColligateIndexDetailRightView view, QuoteRealTimePacket packet,
                            StockItem quote) {
        this.view = view;
        this.packet = packet;
        this.quote = quote;
    }
    
    @Override
    public void run() {
        if (packet.setAnsCodeInfo(quote.getCodeInfo())) {
            // One color, from the item's new price against its previous close, serves both the
            // change view and the change-percent view.
            int changeColor = PriceColorUtil.getPriceColor(quote.getNewPrice(), quote.getPrevClosePrice());
            
            view.riseCountView.setText(String.valueOf(packet.getRiseCount()));
            view.riseCountView.setTextColor(PriceColorUtil.RISE);
            
            // 平盘家数
            int flatCount = packet.getTotalStockCount2() - packet.getRiseCount() - packet.getFallCount();
            if (flatCount > 0) {
                view.flatCountView.setText(String.valueOf(flatCount));
            } else {
                flatCount = packet.getTotalStockCount() - packet.getRiseCount() - packet.getFallCount();
                if(flatCount >= 0) {
                    view.flatCountView.setText(String.valueOf(flatCount));
                }
            }

            view.flatCountView.setTextColor(Color.WHITE);
            
            view.fallCountView.setText(String.valueOf(packet.getFallCount()));
            view.fallCountView.setTextColor(PriceColorUtil.FALL);
            
            CodeInfo info = quote.getCodeInfo();
            int amountFactor = 1;
            // Kind 0 in market 4096 scales the money amount by 100, so 5000 is shown as 500000;
            // every other code uses it unchanged.
            if (info.getKind() == 0
                    && info.getMarket() == 4096) {
                amountFactor = 100;
            }
            
            view.amountView.setText(CommonUtils.formatNumber(
                    (amountFactor * packet.getTotalAmountOfMoney()) + "",
                    2));
            view.amountView.setTextColor(-859136);
            view.changeView.setText(quote.getPriceChangeStr());
            view.changeView.setTextColor(changeColor);
            view.changePercentView.setText(quote.getPriceChangePercentStr());
            view.changePercentView.setTextColor(changeColor);
            int nDefaultHand = QuoteTool.getDefaultHand(packet.getCodeInfo());
            if (nDefaultHand == 0) {
                nDefaultHand = 1;
            }
            
            // Float division keeps the fraction. Wrapping it in BigDecimal prints plain digits
            // rather than the exponent form Float.toString uses from ten million up, and the text
            // is the float's exact binary value.
            float totalVolume = (float) packet.getTotalDealAmount()
                    / nDefaultHand;
            
            view.volumeView.setText(CommonUtils.formatNumber(
                    new BigDecimal(totalVolume) + "",
                    2));
            view.volumeView.setTextColor(-859136);
            // A percent sign is appended to the amplitude computed against the item's previous
            // close.
            view.amplitudeView.setText(packet.getZhenFu(quote.getPrevClosePrice()) + "%");
            view.amplitudeView.setTextColor(PriceColorUtil.RISE);
            view.weiBiView.setText(packet.getWeiBi());
            view.weiBiView.setTextColor(PriceColorUtil.getWeiBiColor(packet));
            view.weiChaView.setText(QuoteSimpleInitPacket.DECIMALFORMAT_0
                    .format(packet.getWeiCha()));
            view.weiChaView.setTextColor(PriceColorUtil.getWeiBiColor(packet));
        }
    }

}
