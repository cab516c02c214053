/*
 * Maps the sign of a change to one of three ARGB colours. Price colours compare against the
 * previous close, and the order-ratio colour uses the packet's getWeiCha.
 */
package com.wellebex.winner.util;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;

/**
 * 涨跌颜色：涨红、跌绿、平（或无价）白。调用方按这几个值做相等比较。
 */
public class PriceColorUtil {

    public static final int RISE = 0xFFFF1717;
    public static final int FALL = 0xFF17E100;
    public static final int FLAT = 0xFFFFFFFF;

    /** 价格相对昨收的颜色；任一为 0（无价）时为平 */
    public static int getPriceColor(float price, float preClose) {
        // For example, 10.5 against 10.0 gives RISE, and 0 against 10.0 gives FLAT.
        return price == 0 || preClose == 0 ? FLAT : signColor(price - preClose);
    }

    public static int getColor(float price, float preClose) {
        return getPriceColor(price, preClose);
    }

    /** 委比颜色：委买多于委卖为涨色 */
    public static int getWeiBiColor(QuoteRealTimePacket packet) {
        return signColor(packet.getWeiCha());
    }

    private static int signColor(float change) {
        return change > 0 ? RISE : change < 0 ? FALL : FLAT;
    }
}
