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
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.trade.session.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J13 交易登录，对着替身服务器（stubs/data/trade_users.txt 的用户） */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void session() {
		TestServer.start();
		AppSession.create(RuntimeEnvironment.getApplication());
	}

	static LoginActivity open(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("activity_id", "1-3");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, extras == null ? intent : intent.putExtras(extras))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void select(LoginActivity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void login(LoginActivity activity, String account, String password, String captcha) {
		activity.accountEdit.setText(account);
		activity.passwordEdit.setText(password);
		activity.safetyPasswordEdit.setText(captcha);
		activity.findViewById(R.id.login_btn).performClick();
	}

	/** 登录成功后打开的页面（出现登录安全信息时确认它），并等到登录后的代码查询已应答 */
	static Intent loginAndLand(LoginActivity activity, String account, String password) {
		login(activity, account, password, activity.captchaView.getCaptcha());
		TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// 替身按序应答一条连接：这条查询应答时，之前的请求都已应答
		boolean[] done = { false };
		NetworkSender.send(new BjhgCodeQuery(), new Handler(Looper.getMainLooper(), msg -> done[0] = true), false);
		TestServer.idleUntil(() -> done[0]);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String alert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void goodLoginOpensTradeLandingAndOffersAccountNextTime() {
		assertEquals("1-21-4", loginAndLand(open(null), "10001", "111111").getStringExtra("activity_id"));
		LoginActivity next = open(null);
		assertEquals("10001", next.accountEdit.getAdapter().getItem(0));
	}

	@Test
	public void wrongPasswordShowsServerErrorAndClearsPassword() {
		LoginActivity activity = open(null);
		login(activity, "10001", "000000", activity.captchaView.getCaptcha());
		TestServer.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", activity.passwordEdit.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyAccountAndWrongCaptchaAreRefused() {
		LoginActivity activity = open(null);
		login(activity, "", "111111", activity.captchaView.getCaptcha());
		assertEquals(activity.getString(R.string.longin_invalid_dialog_text), alert());
		login(activity, "10001", "111111", "0000");
		assertEquals(activity.getString(R.string.longin_invalid_captcha_text), alert());
		assertEquals("", activity.passwordEdit.getText().toString());
	}

	@Test
	public void smsSafetyTypeAsksForMobileAndSendsCode() {
		LoginActivity activity = open(null);
		select(activity, R.id.account_type, 2); // 用户账号
		select(activity, R.id.safety_type, 3); // 短信密码
		assertEquals(View.VISIBLE, activity.getCodeButton.getVisibility());
		activity.accountEdit.setText("10001");
		activity.getCodeButton.performClick();
		TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.phone) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("138****5678", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
		((EditText) dialog.findViewById(R.id.id_num)).setText("350100199001011234");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.idleUntil(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void marginLoginLandsOnMarginPage() {
		LoginActivity activity = open(null);
		select(activity, R.id.tradetypespinner, 2); // 融资融券
		assertEquals("1-21-9", loginAndLand(activity, "20001", "222222").getStringExtra("activity_id"));
	}

	@Test
	public void customerLoginLogsIn() {
		TradeSession.loggedIn = false;
		LoginActivity activity = open(null);
		select(activity, R.id.account_type, 2); // 用户账号：客户登录
		assertTrue(activity.useCustomerLogin);
		activity.accountEdit.setText("800001");
		activity.passwordEdit.setText("111111");
		activity.safetyPasswordEdit.setText(activity.captchaView.getCaptcha());
		activity.submitAccountLogin();
		TestServer.idleUntil(activity::isFinishing);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TradeSession.loggedIn);
	}

	@Test
	public void savedAccountsAreAddedOnceAndDeletedAfterConfirm() {
		LoginActivity activity = open(null);
		for (String account : new String[] { "10001", "10001", "1000" }) {
			activity.accountEdit.setText(account);
			activity.updateSavedAccount(true);
		}
		activity.loadSavedAccounts();
		assertEquals(2, activity.accountEdit.getAdapter().getCount());
		assertEquals("1000", activity.accountEdit.getAdapter().getItem(0));
		activity.confirmDeleteAccount("1000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.accountEdit.getAdapter().getCount());
		assertEquals("10001", activity.accountEdit.getAdapter().getItem(0));
	}

	@Test
	public void safetyTypesAreParsedAndTheServerNarrowsThem() {
		LoginActivity activity = open(null);
		activity.safetyTypeItems.clear();
		activity.parseSafetyTypes("3|9|1");
		assertEquals("[动态口令, 验证码]", activity.safetyTypeItems.toString());
		activity.safetyTypeItems.clear();
		activity.parseSafetyTypes("1|0|3");
		assertTrue(activity.safetyTypeItems.isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.safety_type_row).getVisibility());

		// 该用户只能用通讯密码：服务器拒绝验证码登录并给出可用的安全方式
		LoginActivity other = open(null);
		login(other, "40001", "444444", other.captchaView.getCaptcha());
		TestServer.idleUntil(() -> "该账户不能使用此安全方式".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[通讯密码]", other.safetyTypeItems.toString());
	}
}
