/*
 * Routes taps on the history trend dialog's previous and next buttons to requestMove with a step
 * of -1 or 1; clicks on any other view do nothing.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

class HistoryTrendClickListener implements View.OnClickListener {
	final HistoryTrendDialog dialog;

	HistoryTrendClickListener(HistoryTrendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.histroy_trend_prev:
			dialog.requestMove(-1);
			break;
		case R.id.histroy_trend_next:
			dialog.requestMove(1);
			break;
		}
	}
}
