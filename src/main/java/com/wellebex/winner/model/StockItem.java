/*
 * Holds one security's code, name and prices, and derives display text from them. Price text is
 * formatted with the decimal format QuoteSimpleInitPacket returns for the current codeInfo, so the
 * formatting follows whatever code was set. Text values set directly take precedence over computed
 * ones until they are set back to null. Several getters are alternate names that read the same
 * fields.
 */
package com.wellebex.winner.model;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 一只证券的行情摘要：代码、名称、最新价和昨收。价格文字按该代码类型的小数位数格式化；
 * 未另行设置的最新价文字和涨跌幅由价格算出。
 */
public class StockItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private CodeInfo codeInfo;
    private String stockName;
    private int stockFlag;
    private float newPrice;
    private String newPriceText;
    private float prevClosePrice;
    private String changePercent;
    /**
     * Transient, so this field is not serialized and reads as null after deserialization. The
     * other fields, including codeInfo, are serialized, which works only if CodeInfo is itself
     * serializable.
     */
    private transient List<?> dealPriceList;

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public String getCode() {
        return codeInfo == null ? null : codeInfo.getCode();
    }

    public String getName() {
        return stockName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(int stockFlag) {
        this.stockFlag = stockFlag;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public String getNewPriceText() {
        // Text stored through setNewPriceText wins; otherwise the float price is formatted again
        // on each call.
        return newPriceText != null ? newPriceText : QuoteSimpleInitPacket.getDecimalFormat(codeInfo).format(newPrice);
    }

    /** null：由最新价格式化 */
    public void setNewPriceText(String newPriceText) {
        this.newPriceText = newPriceText;
    }

    public float getPrevClosePrice() {
        return prevClosePrice;
    }

    public float getPreClosePrice() {
        return prevClosePrice;
    }

    public void setPrevClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    /**
     * Writes the same field as setPrevClosePrice, so either name may be used.
     */
    public void setPreClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public String getPrevClosePriceText() {
        return QuoteSimpleInitPacket.getDecimalFormat(codeInfo).format(prevClosePrice);
    }

    public String getPrevClosePriceStr() {
        return getPrevClosePriceText();
    }

    /** 涨跌额（带符号） */
    public String getUpDown() {
        // Computed from the two floats on every call; for example, 10.50 against 10.00 gives 0.5,
        // shown with the code type's decimals. Setting changePercent does not affect this value.
        return QuoteSimpleInitPacket.getDecimalFormat(codeInfo).format(newPrice - prevClosePrice);
    }

    /** 涨跌幅，如 "-1.25%"；昨收为 0 时为 "0.00%" */
    public String getUpDownPercent() {
        if (changePercent != null) {
            return changePercent;
        }
        // For example, newPrice 9.875 and prevClosePrice 10 give (9.875 - 10) * 100 / 10 = -1.25.
        // The zero check avoids a float division that would give infinity or NaN.
        float percent = prevClosePrice == 0 ? 0 : (newPrice - prevClosePrice) * 100 / prevClosePrice;
        return CommonUtils.getPercentFormat().format(percent) + "%";
    }

    public String getPriceChangeStr() {
        return getUpDown();
    }

    public String getPriceChangePercentStr() {
        return getUpDownPercent();
    }

    /** null：由价格计算 */
    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setDealPriceList(List<?> dealPriceList) {
        this.dealPriceList = dealPriceList;
    }
}
