/*
 * Runnable built by setFieldValue, so that writing a field of the entrust form always happens on
 * the UI thread through runOnUiThread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;

class SetFieldValueRunnable implements Runnable {

	SetFieldValueRunnable(final WinnerTradeEntrustPage page,
			final TradeFieldType fieldType, final String text) {
		this.page = page;
		this.fieldType = fieldType;
		this.text = text;
	}

	final WinnerTradeEntrustPage page;
	final TradeFieldType fieldType;
	/**
	 * Captured at construction; later changes to the caller's variable do not change what is
	 * written.
	 */
	final String text;

	@Override
	public void run() {
		// When run, sets the stored text on the field of this type, so the update can be posted
		// instead of applied at once.
		page.entrustView.setValue(fieldType, text);
	}
}
