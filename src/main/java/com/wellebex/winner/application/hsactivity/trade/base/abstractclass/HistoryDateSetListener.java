/*
 * Date-picker callback for the history page. It writes the picked date as eight-digit yyyyMMdd
 * text into the EditText that opened the picker. showDatePicker parses that same form, so the next
 * picker opens on this date.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

	HistoryDateSetListener(final WinnerTradeHistroyPage page, final EditText text) {
		this.page = page;
		this.text = text;
	}

	final WinnerTradeHistroyPage page;
	final EditText text;

	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		// Writes the year, then a two-digit month and day. monthOfYear counts from 0, so
		// monthOfYear 8 and day 3 append "0903".
		String textValue = String.valueOf(year);

		if ((monthOfYear + 1) < 10) {
			textValue += "0";
		}
		textValue += (monthOfYear + 1);

		if (dayOfMonth < 10) {
			textValue += "0";
		}
		textValue += dayOfMonth;
		text.setText(textValue);
	}
}
