/*
 * Drives the tick-detail screen end to end against the test server. tickPages opens it for the
 * middle stock of a three-stock switch list, waits for a ten-row page, swipes up to the last page,
 * pushes one tick, swipes back and presses next. checkPage rebuilds every visible row from the raw
 * tick arrays and compares time, price, lots and both colours. swipe fakes a vertical drag. The
 * view's tickList is read directly, and each step waits with TestServer.idleUntil until the
 * expected rows are there.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.open;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.price;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.security;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.QuoteSupport;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.PriceColorUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChengjiaomingxiActivityTest {

	/**
	 * 一页分笔（时间、价格、手数、颜色），上推翻到下一页（最后一页不满一页，也从早到晚），最后一页追加主推的成交，
	 * 下拉回到上一页，颜色与初次一样；头部的后一只打开那只股票的成交明细
	 */
	@Test
	public void tickPages() {
		QuoteSupport.session();
		String code = "600003";
		// Each tick array holds minutes since midnight at [0], price at [1] and shares at [2],
		// plus the bid at [3] and the ask at [4] that checkPage reads.
		List<double[]> ticks = security(code).ticks;
		int count = ticks.size();
		WinnerApplication.getInstance().getQuoteContext()
				.setSwitchStockList(Arrays.asList(stock("600001"), stock(code), stock("600002")));
		ChengjiaomingxiActivity a = open(ChengjiaomingxiActivity.class, "1-11", stock(code));
		ChengjiaomingxiView list = (ChengjiaomingxiView) a.findViewById(R.id.mingxi_view);
		// A full page is ten rows, and the first page starts at tick 0.
		TestServer.idleUntil(() -> list.tickList.size() == 10);
		View first = list.getAdapter().getView(0, null, list);
		// Tick minute 570 becomes 9 * 100 + 30 = 930, which is shown as 09:30.
		assertEquals("09:30", ((TextView) first.findViewById(R.id.tick_time)).getText().toString());
		checkPage(list, code, 0);
		// Row 0 has no earlier tick on its page, so checkPage skips its volume colour. Saving it
		// here lets the return trip prove it comes out the same.
		int firstColor = list.tickList.get(0).volumeColor;

		swipe(list, 300, 150);
		// Dragging from y 300 to y 150 moves the finger up and loads the next page. That page
		// holds the remaining count - 10 ticks, so the data must have more than ten ticks but no
		// more than twenty.
		TestServer.idleUntil(() -> list.tickList.size() == count - 10);
		checkPage(list, code, 10);
		TestServer.server().addTick(code, 6.80, 30000);
		// The pushed tick is appended to the open last page. With 15 ticks the page grows from 5
		// to 6 rows, and the new row sits at index 5, which is count - 10.
		TestServer.idleUntil(() -> list.tickList.size() == count - 9);
		assertEquals("6.80", list.tickList.get(count - 10).price);
		swipe(list, 150, 300);
		// A size of 10 alone could match an unchanged page, so the wait also requires the first
		// row to be the 09:30 tick.
		TestServer.idleUntil(() -> list.tickList.size() == 10 && list.tickList.get(0).time == 930);
		assertEquals(firstColor, list.tickList.get(0).volumeColor);

		a.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The started intent must carry the same activity id and the stock that follows the
		// current one in the switch list.
		assertEquals("1-11", next.getStringExtra("activity_id"));
		assertEquals("600002", ((StockItem) next.getSerializableExtra("stock_key")).getCode());
	}

	/** 一页的各行从第 from 笔起按时间顺序：价格、手数、颜色 */
	static void checkPage(ChengjiaomingxiView list, String code, int from) {
		List<double[]> ticks = security(code).ticks;
		for (int i = 0; i < list.tickList.size(); i++) {
			double[] tick = ticks.get(from + i);
			TickItem row = list.tickList.get(i);
			// The cast binds before the division, so minute 570 gives 9 * 100 + 30 = 930.
			assertEquals((int) tick[0] / 60 * 100 + (int) tick[0] % 60, row.time);
			assertEquals(price(code, tick[1]), row.price);
			// Shares are shown in lots of 100 with the remainder dropped, so 30050 shares show as
			// 300.
			assertEquals(String.valueOf((long) tick[2] / 100), row.volume);
			// Price colour compares each tick with the previous close, not with the preceding
			// tick.
			assertEquals(PriceColorUtil.getPriceColor((float) tick[1], (float) security(code).preClose), row.priceColor);
			// 成交量颜色：对上一笔的卖价及以上为红，买价及以下为绿，其间看本笔是否到了卖价
			if (i > 0) {
				// Row 0 is skipped because its preceding tick is on the other page, or does not
				// exist when from is 0.
				double[] previous = ticks.get(from + i - 1);
				// Example: with a previous bid of 6.70 and ask of 6.72, a tick at 6.71 whose own
				// ask is 6.71 counts as up. The same tick with an ask of 6.72 counts as down.
				boolean up = tick[1] >= previous[4] || (tick[1] > previous[3] && tick[1] >= tick[4]);
				assertEquals(up ? PriceColorUtil.RISE : PriceColorUtil.FALL, row.volumeColor);
			}
		}
	}

	static void swipe(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Four events at x 100, 50 ms apart: down at fromY, a move to the midpoint, a move to toY,
		// and up there. A fromY greater than toY moves the finger up the screen.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
