/*
 * Routes history-page clicks: the search button runs the page's search, and any other view opens
 * the date picker for that view.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;
import android.widget.EditText;

import com.wellebex.stockwinner.homs.R;

class HistoryClickListener implements View.OnClickListener {

	HistoryClickListener(final WinnerTradeHistroyPage page) {
		this.page = page;
	}

	final WinnerTradeHistroyPage page;

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.trade_histroy_search) {
			page.search();
		} else {
			// Every view other than the search button must be an EditText, or this cast throws
			// ClassCastException.
			page.showDatePicker((EditText) v);
		}
	}
}
