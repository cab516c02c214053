/*
 * Opens KlineActivity for 600002 through QuoteSupport and waits until the change and open price no
 * longer show "--". It then checks which layout rows are shown and hidden, and compares price,
 * change and previous close with the server's last tick and preClose, formatted to the type's
 * decimals. Finally it clicks the switch button and expects FenshiActivity to be started for the
 * same code.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.last;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.open;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.price;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.security;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.stock;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.hsactivity.quote.QuoteSupport;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiActivity;
import com.wellebex.winner.model.StockItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KlineActivityTest {

	/** K线页的头部是K线布局（涨跌一行、切换按钮），显示股票行情；切换按钮回到分时页 */
	@Test
	public void klineHeader() {
		QuoteSupport.session();
		String code = "600002";
		KlineActivity k = open(KlineActivity.class, "1-6", stock(code));
		// Both fields are waited for because either one can still show "--" after the other has
		// been filled.
		TestServer.idleUntil(() -> !text(k, R.id.TV_updown_value).equals("--") && !text(k, R.id.TV_open_price_value).equals("--"));
		assertEquals(View.VISIBLE, k.findViewById(R.id.Layout_fenshi_kline_change).getVisibility());
		assertEquals(View.VISIBLE, k.findViewById(R.id.tableRow4).getVisibility());
		assertEquals(View.GONE, k.findViewById(R.id.tableRow3).getVisibility());
		// close is the price column of the last tick and pre is the server's preClose; all three
		// expected texts use the same decimals.
		double close = last(code, 1), pre = security(code).preClose;
		assertEquals(price(code, close), text(k, R.id.TV_price_current));
		// The change is shown as an absolute value with a leading minus only when the price is
		// below preClose: close 9.80 with preClose 10.00 gives "-0.20", and an equal price gives
		// "0.00".
		assertEquals((close < pre ? "-" : "") + price(code, Math.abs(close - pre)), text(k, R.id.TV_updown_value));
		assertEquals(price(code, pre), text(k, R.id.TV_last_close_value));

		k.findViewById(R.id.Btn_fenshi_kline_change).performClick();
		// The switch must start FenshiActivity with the same StockItem code in stock_key.
		Intent back = shadowOf(k).getNextStartedActivity();
		assertEquals(FenshiActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(code, ((StockItem) back.getSerializableExtra("stock_key")).getCode());
	}
}
