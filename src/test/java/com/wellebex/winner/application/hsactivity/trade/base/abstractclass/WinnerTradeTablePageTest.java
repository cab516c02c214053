/*
 * Checks the entrust query table, activity 1-21-32. The table starts empty, then eleven entrusts
 * are registered by packet. The page queries again on resume and shows its titles and a first page
 * of ten rows. A pull at the end of the list loads the eleventh entrust, and tapping a row opens a
 * detail popup. pullUp fakes the pull gesture.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import static com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.AgencySupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustRegister;
import com.wellebex.stockwinner.homs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 查询表格（WinnerTradeTablePage + AgencyEntrustQueryHelper，活动 1-21-32） */
@RunWith(RobolectricTestRunner.class)
public class WinnerTradeTablePageTest {

	/**
	 * Eleven codes are one more than a page of ten, so the second page holds a single row.
	 */
	static final String[] CODES = { "205001", "205002", "205003", "205004", "205005", "205006", "205007", "205008",
			"205009", "205010", "205011" };

	/** 在列表上从下往上拉 */
	static void pullUp(View list) {
		// The gesture is a down at y 400, a move to y 100 and an up there, at x 50 and 50 ms
		// apart, which moves the finger up the list.
		long now = SystemClock.uptimeMillis();
		int[] ys = { 400, 100, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void titlesAndRowsShowPullLoadsTheNextPageAndARowOpensItsDetail() {
		login("50001", "555555", "555000");
		send(new AgencyEntrustCancel());
		WinnerTradeTablePage page = open(WinnerTradeTablePage.class, "1-21-32");
		// With no records the page sets no adapter at all.
		assertNull(page.tabListView.getAdapter()); // 无记录
		for (String code : CODES) {
			AgencyEntrustRegister register = new AgencyEntrustRegister();
			register.setStockCode(code);
			register.setReserveBalance("100");
			// Error number 0 marks each registration as accepted.
			assertEquals("0", send(register).getErrorNo());
		}
		// Pausing and resuming the page makes it query again, as when the user leaves and comes
		// back.
		new Instrumentation().callActivityOnPause(page); // 离开后回到本页：重新查询
		new Instrumentation().callActivityOnResume(page);
		settle();
		assertEquals("证券代码/证券名称", ((TextView) page.findViewById(R.id.trade_list_title1)).getText().toString());
		assertEquals("预留金额/触发状态", ((TextView) page.findViewById(R.id.trade_list_title2)).getText().toString());
		// The two-column layout hides the third title.
		assertEquals(View.GONE, page.findViewById(R.id.trade_list_title3).getVisibility());
		assertEquals(10, page.tabListView.getAdapter().getCount());
		assertTrue(rows(page.tabListView).startsWith("205001/报价回购7天;205002/报价回购2天;"));

		// Selecting the last row puts the list at its end before the pull.
		page.tabListView.setSelection(9);
		settle();
		pullUp(page.tabListView);
		settle();
		// The next page replaces the first, so only the eleventh record shows.
		assertEquals("205011/报价回购35天;", rows(page.tabListView));
		pullUp(page.tabListView); // 最后一页之后不再请求，表格不变
		settle();
		assertEquals("205011/报价回购35天;", rows(page.tabListView));

		// Row 0 is now the 205011 record, so the popup shows its details.
		page.tabListView.performItemClick(null, 0, 0);
		PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(detail.isShowing());
		assertEquals("委托查询详情", ((TextView) detail.getContentView().findViewById(R.id.trade_detail_title)).getText());
		assertTrue(((TextView) detail.getContentView().findViewById(R.id.trade_detail_content)).getText().toString()
				.startsWith("证券代码：205011\n证券名称：报价回购35天\n预留金额：100\n"));
	}
}
