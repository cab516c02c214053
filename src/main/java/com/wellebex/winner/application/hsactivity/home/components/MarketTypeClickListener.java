/*
 * Opens the stock list for a tapped security-type button built by MarketTypeAdapter, titled with
 * the button's text and keyed by its id cast to short; a button whose id is 0 does nothing.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.view.View;
import android.widget.Button;

import com.wellebex.winner.util.TradeNavigator;

class MarketTypeClickListener implements android.view.View.OnClickListener {
    final MarketTypeAdapter adapter;

    MarketTypeClickListener(MarketTypeAdapter owner)
    {
        adapter = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() != 0)
        {
            String title = ((Button)view).getText().toString();
            TradeNavigator.openStockList(adapter.context, title, (short)view.getId());
        }
    }
}
