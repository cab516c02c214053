/*
 * Two callbacks, each given a StockItem: one for a code change and one for a data change.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.winner.model.StockItem;

/**
 * 行情变化回调
 */
public interface QuoteChangeCallback {

    void onCodeChanged(StockItem item);
    
    void onDataChanged(StockItem item);
}
