/*
 * Holds one set of quote-header values and has no logic of its own: every field is written and
 * read through plain accessors. Nothing is ever reset, so a value stays until it is overwritten.
 * Numbers that were never set read as 0, and objects read as null.
 */
package com.wellebex.winner.data;

import com.wellebex.winner.model.StockItem;

import java.text.DecimalFormat;

/**
 * 行情头最近一次显示的数据，新开的行情页先用它填充。
 */
public class QuoteCache {

    private StockItem stockItem;
    /**
     * The format the prices were shown with, kept by reference so a reader can display the cached
     * prices the same way.
     */
    private DecimalFormat decimalFormat;
    private float capitalization;
    private float openPrice;
    private float maxPrice;
    private float minPrice;
    /**
     * Each price has a matching colour int that is set separately; setting a price does not change
     * its colour.
     */
    private int openPriceColor;
    private int maxPriceColor;
    private int minPriceColor;
    /** 成交量文字 */
    private String amount;
    /** 换手率文字 */
    private String hand;

    public StockItem getStockItem() { return stockItem; }
    public void setStockItem(StockItem stockItem) { this.stockItem = stockItem; }
    public DecimalFormat getDecimalFormat() { return decimalFormat; }
    public void setDecimalFormat(DecimalFormat decimalFormat) { this.decimalFormat = decimalFormat; }
    public float getCapitalization() { return capitalization; }
    public void setCapitalization(float capitalization) { this.capitalization = capitalization; }
    public float getOpenPrice() { return openPrice; }
    public void setOpenPrice(float openPrice) { this.openPrice = openPrice; }
    public float getMaxPrice() { return maxPrice; }
    public void setMaxPrice(float maxPrice) { this.maxPrice = maxPrice; }
    public float getMinPrice() { return minPrice; }
    public void setMinPrice(float minPrice) { this.minPrice = minPrice; }
    public int getOpenPriceColor() { return openPriceColor; }
    public void setOpenPriceColor(int openPriceColor) { this.openPriceColor = openPriceColor; }
    public int getMaxPriceColor() { return maxPriceColor; }
    public void setMaxPriceColor(int maxPriceColor) { this.maxPriceColor = maxPriceColor; }
    public int getMinPriceColor() { return minPriceColor; }
    public void setMinPriceColor(int minPriceColor) { this.minPriceColor = minPriceColor; }
    public String getAmount() { return amount; }
    /**
     * The setter's name differs from the field's: the text stored here is read back through
     * getAmount.
     */
    public void setTotalVolume(String amount) { this.amount = amount; }
    public String getHand() { return hand; }
    /**
     * Likewise, this stores into hand, which is read back through getHand.
     */
    public void setTurnover(String hand) { this.hand = hand; }
}
