/*
 * Shared click listener for the entrust page's submit and reset buttons. Submit locks the button,
 * validates the form and only then opens the confirm dialog. Reset clears the form.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

class EntrustButtonClickListener implements View.OnClickListener {

	EntrustButtonClickListener(final WinnerTradeEntrustPage page) {
		this.page = page;
	}
	
	final WinnerTradeEntrustPage page;

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.trade_submit:
			// protectedView runs before validation, so it applies even when validation fails and
			// submit is skipped.
			page.protectedView(v);
			if (page.entrustView.validate()) {
				page.submit();
			}
			break;
		case R.id.trade_reset:
			page.reset();
			break;
		default:
			break;
		}
	}
}
