/*
 * Checks the intraday trend screen against values recomputed from the test server's ticks.
 * trendScreen covers the header figures for a stock and the contract count for an option. It also
 * covers a pushed tick that changes price, colour and chart, neighbour navigation, the watch-list
 * toggle, the trade and kline buttons and the landscape layout. historyTrend steps the history
 * dialog one day back and one day forward. draw snapshots a view to a bitmap so two renderings can
 * be compared, and started pops the next launched intent and checks its target.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.last;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.open;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.price;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.security;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.stock;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.text;
import static com.wellebex.winner.application.hsactivity.quote.QuoteSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.standin.Market;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.QuoteSupport;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineActivity;
import com.wellebex.winner.model.StockItem;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenshiActivityTest {
	/**
	 * These are the text colours expected for prices at or above the previous close and for prices
	 * below it. FenshiMainViewTest reuses RISE.
	 */
	static final int RISE = 0xFFFF1717;
	static final int FALL = 0xFF17E100;

	@Before
	public void start() {
		// Runs before each test, so every screen opened below has a quote session.
		QuoteSupport.session();
	}

	/** 头部取自替身的成交，涨跌和幅度对昨收，总手按每手 100 股；主推移动价格和走势；箭头、自选、交易、K线 */
	@Test
	public void trendScreen() {
		String code = "600001";
		Market.Security s = security(code);
		// high starts at 0 and low at Double.MAX_VALUE, so the first tick sets both. This assumes
		// positive prices.
		double close = last(code, 1), pre = s.preClose, high = 0, low = Double.MAX_VALUE;
		long volume = 0;
		for (double[] tick : s.ticks) {
			high = Math.max(high, tick[1]);
			low = Math.min(low, tick[1]);
			// Volume is the sum of the raw share counts over all ticks.
			volume += (long) tick[2];
		}
		WinnerApplication.getInstance().getQuoteContext()
				.setSwitchStockList(Arrays.asList(stock("600003"), stock(code), stock("600002")));
		FenshiActivity a = open(FenshiActivity.class, "1-5", stock(code));
		// Both fields show '--' until their data arrives, and the asserts read both of them.
		TestServer.idleUntil(() -> !text(a, R.id.TV_huanshou_value).equals("--")
				&& !text(a, R.id.TV_price_current).equals("--"));
		// A fall gets a leading minus on the absolute change. A rise or no change carries no sign.
		String sign = close < pre ? "-" : "";
		assertEquals(s.name, text(a, R.id.name));
		assertEquals(price(code, close), text(a, R.id.TV_price_current));
		assertEquals(close < pre ? FALL : RISE, view(a, R.id.TV_price_current).getCurrentTextColor());
		assertEquals(sign + price(code, Math.abs(close - pre)), text(a, R.id.TV_up_down_value));
		// Example: a previous close of 10.00 and a current price of 10.20 give 0.20 * 100 / 10.00,
		// shown as 2.00%.
		assertEquals(sign + String.format(Locale.ROOT, "%.2f%%", Math.abs(close - pre) * 100 / pre),
				text(a, R.id.TV_up_down_persent));
		assertEquals(price(code, s.ticks.get(0)[1]), text(a, R.id.TV_open_price_value));
		assertEquals(price(code, high), text(a, R.id.TV_highest_price_value));
		assertEquals(price(code, low), text(a, R.id.TV_lowest_price_value));
		assertEquals(FALL, view(a, R.id.TV_lowest_price_value).getCurrentTextColor());
		assertEquals(price(code, pre), text(a, R.id.TV_last_close_value));
		// Volume is shown in lots of 100 with integer division, so 123456 shares show as 1234.
		assertEquals(String.valueOf(volume / 100), text(a, R.id.TV_total_amount_value));
		// Turnover treats capital as units of 10,000 shares. Example: 500000 shares traded against
		// a capital of 1000 gives 500000 * 100.0 / 10000000, shown as 5.00%.
		assertEquals(String.format(Locale.ROOT, "%.2f%%", volume * 100.0 / (s.capital * 10000)),
				text(a, R.id.TV_huanshou_value));
		long contracts = 0; // 期权按张计，总手即张数
		for (double[] tick : security("10000001").ticks) {
			contracts += (long) tick[2];
		}
		// Unlike the stock, the option's total is the plain sum with no division by 100.
		FenshiActivity option = open(FenshiActivity.class, "1-5", stock("10000001"));
		TestServer.idleUntil(() -> !text(option, R.id.TV_price_current).equals("--"));
		assertEquals(String.valueOf(contracts), text(option, R.id.TV_total_amount_value));

		View chart = a.findViewById(R.id.fenshi_view);
		// The snapshot is taken before the push and compared after the redraw, to show that the
		// chart changed.
		Bitmap before = draw(chart);
		// The pushed price is two percent above the previous close, so it must show in RISE.
		String pushed = price(code, pre * 1.02);
		TestServer.server().addTick(code, pre * 1.02, 50000);
		TestServer.idleUntil(() -> text(a, R.id.TV_price_current).equals(pushed));
		assertEquals(RISE, view(a, R.id.TV_price_current).getCurrentTextColor());
		assertFalse(before.sameAs(draw(chart)));

		// Previous and next follow the switch list set above. started consumes one launched intent
		// per call, so each check must follow its own click.
		a.findViewById(R.id.previous_button).performClick();
		assertEquals("600003", started(a, FenshiActivity.class).getCode());
		a.findViewById(R.id.next_button).performClick();
		assertEquals("600002", started(a, FenshiActivity.class).getCode());

		a.findViewById(R.id.Btn_add_or_del_my_stock).performClick();
		assertEquals(s.name + " 添加成功", ShadowToast.getTextOfLatestToast());
		// A freshly opened screen for the same code finds the stock already added, so the same
		// button now removes it. The wait makes sure its data has loaded before the click.
		FenshiActivity again = open(FenshiActivity.class, "1-5", stock(code));
		TestServer.idleUntil(() -> !text(again, R.id.TV_huanshou_value).equals("--"));
		again.findViewById(R.id.Btn_add_or_del_my_stock).performClick();
		assertEquals(s.name + " 删除成功", ShadowToast.getTextOfLatestToast());

		// Tapping the current price leads to trading, which in this session lands on the login
		// screen.
		a.findViewById(R.id.TV_price_current).performClick();
		Intent trade = shadowOf(a).getNextStartedActivity();
		assertTrue(trade.getComponent().getClassName().endsWith("LoginActivity"));
		a.findViewById(R.id.Btn_fenshi_kline_change).performClick();
		assertEquals(code, started(a, KlineActivity.class).getCode());

		// The configuration is copied before its orientation is changed, and
		// onConfigurationChanged is called directly, so the activity is not recreated.
		Configuration land = new Configuration(a.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		a.onConfigurationChanged(land); // 横屏隐藏头部和底部
		// The parent of R.id.screen is the header container that landscape hides.
		assertEquals(View.GONE, ((View) a.findViewById(R.id.screen).getParent()).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_down_layout).getVisibility());
	}

	/** 历史走势先显示前一日的日期和走势，前一日/后一日各移一天 */
	@Test
	public void historyTrend() {
		// The history dialog opens on the day before today.
		FenshiActivity a = open(FenshiActivity.class, "1-5", stock("600002"));
		a.findViewById(R.id.history_trend_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView date = (TextView) dialog.findViewById(R.id.date_tv);
		// The expected dates count calendar days back from LocalDate.now(), not trading days.
		TestServer.idleUntil(() -> date.getText().toString().equals(day(1)));
		View chart = dialog.findViewById(R.id.fenshi_view);
		Bitmap shown = draw(chart);
		dialog.findViewById(R.id.histroy_trend_prev).performClick();
		TestServer.idleUntil(() -> date.getText().toString().equals(day(2)));
		// Moving a day back must draw a different chart, not just change the label.
		assertFalse(shown.sameAs(draw(chart)));
		dialog.findViewById(R.id.histroy_trend_next).performClick();
		TestServer.idleUntil(() -> date.getText().toString().equals(day(1)));
	}

	static String day(int daysBack) {
		// BASIC_ISO_DATE prints yyyyMMdd, which is the form the dialog shows.
		return LocalDate.now().minusDays(daysBack).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	static Bitmap draw(View view) {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw. The class runs in native graphics mode, so draw produces real pixels for sameAs
		// to compare.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 下一个打开的页面应是 type，返回带去的股票代码 */
	static CodeInfo started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so a second call checks the next
		// launch. When nothing is pending the intent is null and this fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return ((StockItem) intent.getSerializableExtra("stock_key")).getCodeInfo();
	}
}
