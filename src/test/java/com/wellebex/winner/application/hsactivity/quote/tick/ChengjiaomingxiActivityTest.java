package com.wellebex.winner.application.hsactivity.quote.tick;

import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.open;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.price;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.security;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.stock;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.hsactivity.quote.QuoteSupport;
import com.wellebex.winner.util.PriceColorUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChengjiaomingxiActivityTest {

	/** J10：一页分笔（时间、价格、手数、颜色），上推翻到下一页，最后一页追加主推的成交，下拉回到上一页 */
	@Test
	public void tickPages() {
		QuoteSupport.session();
		String code = "600003";
		List<double[]> ticks = security(code).ticks;
		int count = ticks.size();
		ChengjiaomingxiActivity a = open(ChengjiaomingxiActivity.class, "1-11", stock(code));
		ChengjiaomingxiView list = (ChengjiaomingxiView) a.findViewById(R.id.mingxi_view);
		TestServer.idleUntil(() -> list.tickList.size() == 10);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("09:30", ((TextView) first.findViewById(R.id.tick_time)).getText().toString());
		for (int i = 0; i < 10; i++) {
			double[] tick = ticks.get(i);
			TickItem row = list.tickList.get(i);
			assertEquals(price(code, tick[1]), row.price);
			assertEquals(String.valueOf((long) tick[2] / 100), row.volume);
			assertEquals(PriceColorUtil.getPriceColor((float) tick[1], (float) security(code).preClose), row.priceColor);
			// 成交量颜色：对上一笔的卖价及以上为红，买价及以下为绿，其间看本笔是否到了卖价
			if (i > 0) {
				double[] previous = ticks.get(i - 1);
				boolean up = tick[1] >= previous[4] || (tick[1] > previous[3] && tick[1] >= tick[4]);
				assertEquals(up ? 0xFFFF1717 : 0xFF17E100, row.volumeColor);
			}
		}

		swipe(list, 300, 150);
		TestServer.idleUntil(() -> list.tickList.size() == count - 10);
		TestServer.server().addTick(code, 7.00, 30000);
		TestServer.idleUntil(() -> list.tickList.size() == count - 9);
		assertEquals("7.00", list.tickList.get(count - 10).price);
		swipe(list, 150, 300);
		TestServer.idleUntil(() -> list.tickList.size() == 10 && list.tickList.get(0).time == 930);
	}

	static void swipe(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
