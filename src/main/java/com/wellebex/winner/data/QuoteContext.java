/*
 * Carries the list of stocks the quote header steps through. The setter keeps the caller's list
 * itself, not a copy.
 */
package com.wellebex.winner.data;

import com.wellebex.winner.model.StockItem;

import java.util.List;

/**
 * 行情页的上下文：行情头的前后箭头在其中切换的股票列表。
 */
public class QuoteContext {

    private List<StockItem> switchStockList;

    /** 没有时为 null */
    public List<StockItem> getSwitchStockList() {
        return switchStockList;
    }

    public void setSwitchStockList(List<StockItem> stocks) {
        switchStockList = stocks;
    }
}
