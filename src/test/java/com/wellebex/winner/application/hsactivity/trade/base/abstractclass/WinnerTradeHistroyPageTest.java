/*
 * Checks the transfer-history page, activity 1-21-31. Two dates are picked through date pickers
 * and the search runs. The list must then show exactly the transfers dated between them, under a
 * date/type title.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.AgencySupport.*;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 泉银通划拨历史（WinnerTradeHistroyPage + AgencyTransferHisQueryBusiness，活动 1-21-31） */
@RunWith(RobolectricTestRunner.class)
public class WinnerTradeHistroyPageTest {

	static void pickDate(WinnerTradeHistroyPage page, int id, int year, int month, int day) {
		// Clicking the date field opens a picker. The month argument is zero-based, so 1 means the
		// second month.
		page.findViewById(id).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
		click(BUTTON_POSITIVE);
	}

	@Test
	public void searchListsTheTransfersBetweenTheTwoDatesOnly() {
		login("10001", "111111", null);
		WinnerTradeHistroyPage page = open(WinnerTradeHistroyPage.class, "1-21-31");
		pickDate(page, R.id.trade_histroy_begin, 2024, 0, 1);
		pickDate(page, R.id.trade_histroy_end, 2024, 1, 29);
		// The end field shows the picked date as yyyyMMdd.
		assertEquals("20240229", ((TextView) page.findViewById(R.id.trade_histroy_end)).getText().toString());
		page.findViewById(R.id.trade_histroy_search).performClick();
		// The search result arrives from the server, so the test settles before reading it.
		settle();
		assertEquals("日期/划拨类型", ((TextView) page.findViewById(R.id.trade_list_title1)).getText().toString());
		// Rows read date/type, oldest first.
		assertEquals("20240105/银行转证券;20240220/证券转银行;", rows(page.tabListView));
	}
}
