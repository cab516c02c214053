/*
 * Date-picker callback for the entrust page. It packs the picked date into one yyyyMMdd integer
 * and writes it with setFieldValue into the field named by the page's dateField.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EntrustDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	EntrustDateSetListener(final WinnerTradeEntrustPage page) {
		this.page = page;
	}

	final WinnerTradeEntrustPage page;

	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		// monthOfYear counts from 0. For example, year Y with monthOfYear 2 and day 7 gives Y0307
		// as one integer.
		int date = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
		// dateField is set by the date view's click handler before the picker opens, so it names
		// the field that was tapped.
		page.setFieldValue(page.dateField, String.valueOf(date));
	}
}
