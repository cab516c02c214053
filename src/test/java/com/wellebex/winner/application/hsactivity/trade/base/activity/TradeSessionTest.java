/*
 * Robolectric tests of what a trade login leaves behind and how the session ends. They cover the
 * code-flag cache and holder accounts filled from the server, the idle timeout that returns the
 * user to login, and logout from the trade landing page. Each test logs in through
 * LoginActivityTest's static helpers, which need the server and the AppSession set up by @Before.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest;
import com.wellebex.winner.application.hsactivity.home.HomeActivity;
import com.wellebex.winner.application.hsactivity.home.HomeActivityTest;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.BjhgAgencyPage;
import com.wellebex.winner.application.hsactivity.trade.baojiahuigou.cache.BjhgCodeCache;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.util.DateTimeUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 交易会话：代码标志缓存、空闲超时、注销 */
@RunWith(RobolectricTestRunner.class)
public class TradeSessionTest {

	@Before
	public void session() {
		TestServer.start();
		AppSession.create(RuntimeEnvironment.getApplication());
	}

	@Test
	public void codeFlagsComeFromTheServer() {
		// loginAndLand returns only after the requests sent after login have been answered, so the
		// cache and accounts can be asserted with no further idling.
		LoginActivityTest.loginAndLand(LoginActivityTest.open(null), "10001", "111111");
		assertTrue(BjhgCodeCache.isLoaded());
		assertEquals("0", BjhgCodeCache.getApptermFlag("205008"));
		assertEquals("1", BjhgCodeCache.getEndDateFlag("205008"));
		assertEquals("0", BjhgCodeCache.getBuyFlag("205030"));
		assertEquals("1", BjhgCodeCache.getBuyFlag("205001"));
		// Exchange type "1" resolves to the A-prefixed account, while the local list under "2"
		// holds 010001. These are the same two accounts the login test sees in the account
		// spinner.
		assertEquals("A10001", DateTimeUtils.getAccountByExchangeType("1")); // 股东账号（407）
		assertEquals("[010001]", WinnerApplication.getInstance().getTradeManager().getCurrentSession()
				.getLocalStockAccounts().get("2").toString());
	}

	@Test
	public void idleSessionShowsLoginWithTimeoutNotice() {
		LoginActivity activity = LoginActivityTest.open(null);
		LoginActivityTest.loginAndLand(activity, "10001", "111111");
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)); // 开始计时
		// Advancing the main looper by exactly the configured trade_idle_minutes is enough for the
		// session to report expired and for login 1-3 to be started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(
				WinnerApplication.getInstance().getParameterConfig().getInt("trade_idle_minutes")));
		assertTrue(WinnerApplication.getInstance().getTradeManager().getCurrentSession().isExpired());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals("1-3", login.getStringExtra("activity_id"));
		// The timeout notice shows up only when login is opened with that started intent, so the
		// notice travels in its extras.
		LoginActivity notice = LoginActivityTest.open(login);
		assertEquals(notice.getString(R.string.tip_trade_outtime), LoginActivityTest.alert());
	}

	/** 登录后首页的“交易”直接进交易首页，在那里返回先确认退出交易 */
	@Test
	public void tradeAfterLoginOpensLandingAndBackConfirmsLogout() {
		LoginActivityTest.loginAndLand(LoginActivityTest.open(null), "10001", "111111");
		// With a trade user logged in, the home page's trade button starts landing page 1-21-4
		// directly.
		HomeActivity home = HomeActivityTest.launch();
		AbstractActivityTest.find((ViewGroup) home.findViewById(R.id.function_buttons), "交易").performClick();
		Intent landing = shadowOf(home).getNextStartedActivity();
		assertEquals("1-21-4", landing.getStringExtra("activity_id"));
		TradeAbstractActivity page = (TradeAbstractActivity) Robolectric.buildActivity(BjhgAgencyPage.class, landing)
				.setup().get();
		page.findViewById(R.id.home_button).performClick(); // 返回
		assertEquals("确定退出交易吗？", LoginActivityTest.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The idle runs the logout started by the positive button. After it, the current user is
		// cleared, home 1-2 is started and the page is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertNull(WinnerApplication.getInstance().getTradeManager().getCurrentUser());
		assertEquals("1-2", shadowOf(page).getNextStartedActivity().getStringExtra("activity_id"));
		assertTrue(page.isFinishing());
	}
}
