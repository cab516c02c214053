/*
 * Forwards a tap on an entrust-page list row to the page by moving its query result to that row
 * and passing that row's code to onCodeSelected.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;
import android.widget.AdapterView;

class EntrustItemClickListener implements AdapterView.OnItemClickListener {
	EntrustItemClickListener(final WinnerTradeEntrustPage page) {
		this.page = page;
	}

	final WinnerTradeEntrustPage page;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Nothing happens before a query result exists or when the page names no code column.
		if (page.queryResult != null) {
			page.queryResult.setIndex(position);
			String codeKey = page.getCodeParamName();
			if (codeKey != null) {
				String code = page.queryResult.getInfoByParam(codeKey);
				page.onCodeSelected(code);
			}
		}

	}
}
