/*
 * Shared steps for the trade-page tests. login brings the test server up and logs a user in
 * through the login screen. open launches a configured page and settles. send issues one trade
 * packet and blocks until its reply, and settle drains outstanding requests. The tests rely on the
 * server answering in order, so one awaited reply implies that all earlier requests were answered.
 * dialog, message, click and rows read and drive whatever dialog or list the page showed last.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivityTest;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 交易页测试的准备：在登录页登录替身服务器的用户（stubs/data/trade_users.txt），
 * 打开配置的页面，等应答，点对话框
 */
public class AgencySupport {

	/** 在登录页登录，等到登录后的请求都已应答；commPwd 为 null 时用验证码，否则用通讯密码 */
	public static void login(String account, String password, String commPwd) {
		// The server and the session must exist before the login screen opens.
		TestServer.start();
		AppSession.create(RuntimeEnvironment.getApplication());
		LoginActivity activity = LoginActivityTest.open(null);
		if (commPwd != null) {
			LoginActivityTest.select(activity, R.id.safety_type, 1); // 通讯密码
		}
		LoginActivityTest.loginAndLand(activity, account, password, commPwd);
	}

	/** 发出一个交易包，等到它的应答（替身按序应答，之前的请求也都已应答） */
	public static TradePacket send(TablePacket packet) {
		// A one-element array lets the handler lambda hand the reply back.
		TradePacket[] reply = { null };
		// The handler runs on the main looper, which idleUntil drives. Returning true marks the
		// message as handled.
		NetworkSender.send(packet, new Handler(Looper.getMainLooper(), msg -> {
			reply[0] = new TradePacket(((INetworkEvent) msg.obj).getMessageBody());
			return true;
		}), false);
		TestServer.idleUntil(() -> reply[0] != null);
		return reply[0];
	}

	/** 等已发出的请求（及其应答引出的请求）都应答完 */
	public static void settle() {
		// These are three serial round trips. Each reply means everything sent before it was
		// answered, and the later rounds catch requests that earlier replies triggered.
		for (int i = 0; i < 3; i++) {
			send(new BjhgCodeQuery());
		}
		// A simulated second on the main looper then runs any delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static <T extends Activity> T open(Class<T> type, String activityId) {
		// The title extra comes from the activity configuration, so activityId must be a
		// configured id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("activity_id", activityId)
				.putExtra("title", ConfigManager.getInstance().findActivityConfig(activityId).getTitle());
		// setup() takes the activity through create, start and resume, and then the page's first
		// queries are settled.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message() {
		// String.valueOf turns a null message into the text null instead of throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/** 点最近对话框的按钮（DialogInterface.BUTTON_*） */
	public static void click(int button) {
		dialog().getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表各行第一格的文字 */
	public static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		// A list with no adapter yields an empty string. Otherwise every row ends with ';', as in
		// a;b;.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so rows that are off screen are counted
			// too.
			View row = list.getAdapter().getView(i, null, list);
			text.append(((TextView) row.findViewById(R.id.trade_row_text1)).getText()).append(';');
		}
		return text.toString();
	}
}
