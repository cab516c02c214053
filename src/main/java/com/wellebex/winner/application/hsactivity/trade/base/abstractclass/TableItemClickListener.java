/*
 * Item click listener for table pages. It reports the tapped row's position to the page's
 * onItemSelected, which decides what selecting that row does.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;
import android.widget.AdapterView;

class TableItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    TableItemClickListener(WinnerTradeTablePage page) {
        this.page = page;
    }

    final WinnerTradeTablePage page;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the clicked position is passed on; the view and id are ignored.
        page.onItemSelected(position);
    }
}
