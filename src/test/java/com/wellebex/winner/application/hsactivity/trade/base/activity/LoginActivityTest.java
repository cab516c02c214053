/*
 * Robolectric tests of trade login against the server that TestServer starts, plus static helpers
 * that other trade tests reuse. open builds LoginActivity for activity id 1-3 and drains the main
 * looper. select and login drive the form. loginAndLand logs in and then waits until the next
 * activity is started and every request sent after login has been answered. The tests cover the
 * landing page per trade type, refusals, SMS codes, saved accounts and the safety-type list the
 * server can narrow. The @Before step must run first, since every helper assumes a running server
 * and a created AppSession.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.config.ProductConfig;
import com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli.BjhgAgencyPage;
import com.wellebex.winner.model.LoginModeConfig;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.trade.session.TradeSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 交易登录，对着替身服务器（stubs/data/trade_users.txt 的用户） */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void session() {
		// The server is started before the session is created on the Robolectric application, and
		// every test here depends on both.
		TestServer.start();
		AppSession.create(RuntimeEnvironment.getApplication());
	}

	public static LoginActivity open(Intent extras) {
		// Extras, when given, are merged into an intent that already names activity id 1-3, so a
		// caller can add flags such as a notice without choosing the id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("activity_id", "1-3");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, extras == null ? intent : intent.putExtras(extras))
				.setup().get();
		// Runs work posted to the main thread during setup, so callers see the view state that
		// work produces.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static void select(LoginActivity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Idling lets anything posted by the selection change run before the next step reads or
		// fills the form.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void login(LoginActivity activity, String account, String password, String captcha) {
		activity.accountEdit.setText(account);
		activity.passwordEdit.setText(password);
		activity.safetyPasswordEdit.setText(captcha);
		// Does not wait for anything. Callers idle or poll TestServer themselves, because some
		// refusals are local and others come back from the server.
		activity.findViewById(R.id.login_btn).performClick();
	}

	/** 用验证码登录，返回登录成功后打开的页面，并等到登录后的代码查询已应答 */
	static Intent loginAndLand(LoginActivity activity, String account, String password) {
		return loginAndLand(activity, account, password, null);
	}

	/** 同上，safety 为所选安全方式的输入，null 时为验证码 */
	public static Intent loginAndLand(LoginActivity activity, String account, String password, String safety) {
		// When safety is null, the captcha the view currently shows is read back, so the local
		// captcha check always passes.
		login(activity, account, password, safety == null ? activity.captchaView.getCaptcha() : safety);
		// peek leaves the started intent queued, so the final getNextStartedActivity can still
		// return it.
		TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// 替身按序应答一条连接：这条查询应答时，之前的请求都已应答
		boolean[] done = { false };
		NetworkSender.send(new BjhgCodeQuery(), new Handler(Looper.getMainLooper(), msg -> done[0] = true), false);
		TestServer.idleUntil(() -> done[0]);
		// This removes the intent left by peek, so a later call gives the next started activity or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<Object>();
		// Gives an empty list when the spinner has no adapter. The adapter is read again on each
		// step.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			items.add(spinner.getAdapter().getItem(i));
		}
		return items;
	}

	static String alert() {
		// String.valueOf turns a null message into the text "null", so a missing message shows up
		// as an assertion mismatch.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** 登录成功进交易首页，它一打开就有该用户的股东账号；下次登录提供该账号；同一次运行中再登录也进交易首页 */
	@Test
	public void goodLoginOpensTradeLandingAndOffersAccountNextTime() {
		LoginActivity activity = open(null);
		login(activity, "10001", "111111", activity.captchaView.getCaptcha());
		// Login is driven by hand here instead of through loginAndLand, so only the started
		// activity is awaited. The landing page is then built directly from that intent with no
		// further idling.
		TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals("1-21-4", landing.getStringExtra("activity_id"));
		// The account spinner is read right after setup, which checks that the holder accounts are
		// already present when the landing page opens.
		Spinner accounts = (Spinner) Robolectric.buildActivity(BjhgAgencyPage.class, landing).setup().get()
				.findViewById(R.id.bjhg_agency_account_sp);
		assertEquals("[深圳-010001, 上海-A10001]", String.valueOf(items(accounts)));
		// A fresh login page must offer the account just used as its first suggestion, and logging
		// in again in the same run lands on the same page.
		LoginActivity next = open(null);
		assertEquals("10001", next.accountEdit.getAdapter().getItem(0));
		assertEquals("1-21-4", loginAndLand(next, "10001", "111111").getStringExtra("activity_id"));
	}

	@Test
	public void wrongPasswordShowsServerErrorAndClearsPassword() {
		LoginActivity activity = open(null);
		login(activity, "10001", "000000", activity.captchaView.getCaptcha());
		// A refused login starts no activity, so the wait polls the toast text instead. The later
		// assertNull confirms that nothing was queued.
		TestServer.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", activity.passwordEdit.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyAccountAndWrongCaptchaAreRefused() {
		LoginActivity activity = open(null);
		// Both refusals are read with alert() right after the click, with no idle or server wait,
		// so these dialogs must be shown synchronously by the local checks.
		login(activity, "", "111111", activity.captchaView.getCaptcha());
		assertEquals(activity.getString(R.string.longin_invalid_dialog_text), alert());
		// The captcha 0000 is taken as not matching the one shown. The password field is cleared
		// after this refusal as well.
		login(activity, "10001", "111111", "0000");
		assertEquals(activity.getString(R.string.longin_invalid_captcha_text), alert());
		assertEquals("", activity.passwordEdit.getText().toString());
	}

	/** 资金账号用短信密码：获取验证码（核对证件号码后发短信），用收到的验证码登录 */
	@Test
	public void smsSafetyTypeAsksForMobileSendsCodeAndLogsIn() {
		LoginActivity activity = open(null);
		select(activity, R.id.safety_type, 3); // 短信密码
		assertEquals(View.VISIBLE, activity.getCodeButton.getVisibility());
		activity.accountEdit.setText("10001");
		activity.getCodeButton.performClick();
		// The dialog with the phone view appears only after the server answers the get-code
		// request, so the wait polls for that view rather than for any dialog.
		TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.phone) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("138****5678", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
		((EditText) dialog.findViewById(R.id.id_num)).setText("350100199001011234");
		// The positive button sends the ID number for checking. The SMS counts as sent only once
		// the toast confirms it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.idleUntil(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The code is then passed to loginAndLand as the safety input in place of a captcha.
		String code = TestServer.server().login.find("10001").smsCode; // 替身“发到手机”的验证码
		assertEquals("1-21-4", loginAndLand(activity, "10001", "111111", code).getStringExtra("activity_id"));
	}

	@Test
	public void marginLoginLandsOnMarginPage() {
		LoginActivity activity = open(null);
		// With trade type position 2, the same loginAndLand flow lands on 1-21-9 instead of
		// 1-21-4.
		select(activity, R.id.tradetypespinner, 2); // 融资融券
		assertEquals("1-21-9", loginAndLand(activity, "20001", "222222").getStringExtra("activity_id"));
	}

	/** 产品名不是 homs 时按账号登录：期货（28017）进期货交易页，用户账号走客户登录（28363） */
	@Test
	public void accountLoginsOfOtherProductsLand() throws Exception {
		// productName is private, so reflection sets it to "stock" on the application's
		// ProductConfig before any login page is opened. This makes both pages below take the
		// non-homs account-login paths.
		Field name = ProductConfig.class.getDeclaredField("productName");
		name.setAccessible(true);
		name.set(WinnerApplication.getInstance().getProductConfig(), "stock");
		LoginActivity futures = open(null);
		select(futures, R.id.tradetypespinner, 1); // 期货交易
		select(futures, R.id.sales_department, 1); // 城东营业部
		assertEquals("2-6", loginAndLand(futures, "30001", "333333").getStringExtra("activity_id"));
		assertNotNull(WinnerApplication.getInstance().getTradeManager().getCurrentUser().getLogoutToken()); // 期货登录的会话号

		LoginActivity customer = open(null);
		select(customer, R.id.tradetypespinner, 0); // 普通交易（登录页记着上次的期货交易）
		select(customer, R.id.account_type, 2); // 用户账号：客户登录
		// The customer login starts no landing page. The wait is on the login activity finishing,
		// and the toast and TradeSession.loggedIn then show that it succeeded.
		login(customer, "800001", "111111", customer.captchaView.getCaptcha());
		TestServer.idleUntil(customer::isFinishing);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TradeSession.loggedIn);
	}

	@Test
	public void savedAccountsAreAddedOnceAndDeletedAfterConfirm() {
		LoginActivity activity = open(null);
		// 10001 is saved twice and 1000 once. After reload only two entries remain, with the last
		// one saved, 1000, first in the adapter.
		for (String account : new String[] { "10001", "10001", "1000" }) {
			activity.accountEdit.setText(account);
			activity.updateSavedAccount(true);
		}
		activity.loadSavedAccounts();
		assertEquals(2, activity.accountEdit.getAdapter().getCount());
		assertEquals("1000", activity.accountEdit.getAdapter().getItem(0));
		// Deletion waits for a confirm dialog. The idle runs what the positive button posts, after
		// which only 10001 is left.
		activity.confirmDeleteAccount("1000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.accountEdit.getAdapter().getCount());
		assertEquals("10001", activity.accountEdit.getAdapter().getItem(0));
	}

	@Test
	public void safetyTypesAreParsedAndTheServerNarrowsThem() throws Exception {
		LoginActivity activity = open(null);
		activity.safetyTypeItems.clear();
		activity.parseSafetyTypes("3|9|1");
		// The result depends on the whole string, not only on which codes appear: "1|0|3" below
		// gives no items at all and hides the safety type row.
		assertEquals("[动态口令, 验证码]", activity.safetyTypeItems.toString());
		activity.safetyTypeItems.clear();
		activity.parseSafetyTypes("1|0|3");
		assertTrue(activity.safetyTypeItems.isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.safety_type_row).getVisibility());

		// 该用户只能用通讯密码：服务器拒绝验证码登录并给出可用的安全方式
		LoginActivity other = open(null);
		login(other, "40001", "444444", other.captchaView.getCaptcha());
		TestServer.idleUntil(() -> "该账户不能使用此安全方式".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, safetyTypeItems holds only the type the server returned, replacing
		// the list the page had before.
		assertEquals("[通讯密码]", other.safetyTypeItems.toString());

		// 交易类型没配安全方式：登录照样发出（安全方式 0），服务器给出可用的安全方式后各行重新显示
		WinnerApplication.getInstance().getTradeConfig().getTradeTypes().add(new LoginModeConfig(new JSONObject("{\"name\":\"无安全方式\","
				+ "\"type\":1,\"account_types\":[{\"label\":\"资金账号\",\"input_content\":\"1\"}],\"entrust_way\":\"7\"}")));
		LoginActivity none = open(null);
		select(none, R.id.tradetypespinner, 4);
		assertEquals(View.GONE, none.findViewById(R.id.safety_type_row).getVisibility());
		// The login goes out with an empty safety input. The wait polls until the server's reply
		// fills safetyTypeItems, and only then is the row visible again.
		login(none, "10001", "111111", "");
		TestServer.idleUntil(() -> !none.safetyTypeItems.isEmpty());
		assertEquals("[验证码, 通讯密码, 动态口令, 短信密码]", none.safetyTypeItems.toString());
		assertEquals(View.VISIBLE, none.findViewById(R.id.safety_type_row).getVisibility());
	}
}
