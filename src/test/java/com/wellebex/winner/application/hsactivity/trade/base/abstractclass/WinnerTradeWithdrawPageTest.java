/*
 * Drives the withdraw page end to end with the static helpers imported from AgencySupport. It logs
 * in, clears and then registers two agency entrusts, and opens the page for activity 1-21-33. It
 * then withdraws the first row through its confirm dialog and checks that only the other row
 * remains.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.AgencySupport.*;
import static org.junit.Assert.assertEquals;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustRegister;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 撤单（WinnerTradeWithdrawPage + AgencyEntrustWithdrawHelper，活动 1-21-33） */
@RunWith(RobolectricTestRunner.class)
public class WinnerTradeWithdrawPageTest {

	@Test
	public void withdrawingAnEntrustRemovesItAfterConfirm() {
		login("10001", "111111", null);
		// The cancel is sent with no stock code before any register. This keeps entrusts left from
		// earlier sends by this user from adding rows to the list checked below.
		send(new AgencyEntrustCancel());
		for (String code : new String[] { "205030", "205001" }) {
			AgencyEntrustRegister register = new AgencyEntrustRegister();
			register.setStockCode(code);
			register.setReserveBalance("500");
			send(register);
		}
		WinnerTradeWithdrawPage page = open(WinnerTradeWithdrawPage.class, "1-21-33");
		assertEquals("205030/报价回购91天;205001/报价回购7天;", rows(page.tabListView));
		// Child 0 is the 205030 row, because rows follow register order. Withdrawing it should
		// leave only 205001.
		page.tabListView.getChildAt(0).findViewById(R.id.trade_row_option).performClick();
		assertEquals("确认撤单?", message());
		click(BUTTON_POSITIVE);
		// Waiting on the success toast, rather than idling a fixed time, lets the cancel round
		// trip finish before settle() and the second read of the list.
		TestServer.idleUntil(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals("205001/报价回购7天;", rows(page.tabListView));
	}
}
