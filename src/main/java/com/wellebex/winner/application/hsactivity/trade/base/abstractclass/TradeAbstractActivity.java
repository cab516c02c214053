/*
 * Base for trade screens. init hands off to initActivity, and onResume checks the trade session on
 * every return. Back, exit and the title bar's right button all go through overridable methods.
 * handleBack leads to the logout confirm when a trade login is active outside LoginActivity, and
 * otherwise finishes the screen. The logout dialog and the session-lost dialog both end in
 * exitTrade. exitTrade clears the login state and opens page "1-2" with CLEAR_TOP.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.trade.session.TradeManager;
import com.wellebex.winner.trade.session.TradeSession;

/**
 * 交易界面的基类：返回（已登录时即退出交易）、帮助（标题栏右侧按钮）、错误提示和退出交易。
 */
public abstract class TradeAbstractActivity extends AbstractActivity {

	/**
	 * One listener instance is reused each time handleSpecialNavigation runs.
	 */
	private final HelpClickListener helpListener = new HelpClickListener(this);

	@Override
	public void init(Bundle savedInstanceState) {
		initActivity(savedInstanceState);
	}

	public abstract void initActivity(Bundle savedInstanceState);

	/** 回到一个交易页面时，会话已超时则提示并退出交易（登录页自己提示） */
	@Override
	protected void onResume() {
		super.onResume();
		TradeManager manager = getApp().getTradeManager();
		// hasSession is checked first, so getCurrentSession is only called when a session exists.
		if (manager.hasSession() && manager.getCurrentSession().isExpired() && !(this instanceof LoginActivity)) {
			showSessionLost();
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/** 返回：已登录交易的页面先确认退出交易，其他关闭页面 */
	public void handleBack() {
		// TradeSession.loggedIn is a static flag shared by every trade page. Only exitTrade sets
		// it back to false here.
		if (TradeSession.loggedIn && !(this instanceof LoginActivity)) {
			logout();
		} else {
			finish();
		}
	}

	@Override
	public void exit() {
		handleBack();
	}

	/** 标题栏右侧按钮：默认打开交易帮助 */
	public void handleSpecialNavigation() {
		// Passes searchButton as the clicked view. Subclasses override this method to change what
		// the right title button does.
		helpListener.onClick(searchButton);
	}

	@Override
	public void setSearchButtonIcon(ImageButton searchButton) {
		// The base icon setup runs first. The click listener set next replaces any listener it
		// attached, so the button always calls handleSpecialNavigation. A null button only goes
		// through updateSafetyIcon.
		updateSafetyIcon(searchButton);
		if (searchButton != null) {
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleSpecialNavigation();
				}
			});
		}
	}

	public void updateSafetyIcon(ImageButton searchButton) {
		// Calls the superclass version directly, so subclasses can override this to change the
		// icon without losing the click wiring in setSearchButtonIcon.
		super.setSearchButtonIcon(searchButton);
	}

	@Override
	public CharSequence getDefaultTitle() {
		// Routed through getLoginTitle, so subclasses can override either method.
		return getLoginTitle();
	}

	public CharSequence getLoginTitle() {
		return super.getDefaultTitle();
	}

	public void hideProgress() {
		dismissLoading();
	}

	public void showError(final String message) {
		// Dialogs must be built on the UI thread. Posting here lets network callbacks on other
		// threads call showError.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(TradeAbstractActivity.this).setMessage(message)
						.setPositiveButton(R.string.dialog_ok_btn_text, new EmptyDialogListener(TradeAbstractActivity.this))
						.show();
			}
		});
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected WinnerApplication getApp() {
		return getWinnerApplication();
	}

	protected void hideSoftKeyBoard() {
		// Either keyboard may be null, so each one is checked separately.
		if (softKeyBoard != null) {
			softKeyBoard.hideKeyboard();
		}
		if (secondSoftKeyBoard != null) {
			secondSoftKeyBoard.hideKeyboard();
		}
	}

	/** 注销：确认后退出交易 */
	public void logout() {
		// Only the positive button leads to exitTrade through LogoutConfirmListener. Cancel leaves
		// the user logged in.
		new AlertDialog.Builder(this).setMessage("确定退出交易吗？")
				.setPositiveButton(R.string.dialog_ok_btn_text, new LogoutConfirmListener(this))
				.setNegativeButton("取消", new EmptyDialogListener(this)).show();
	}

	/** 交易会话已失效时提示，任一按钮都退出交易 */
	void showSessionLost() {
		// setCancelable(false) stops the back key from dismissing the dialog, so the user can only
		// leave through the button and exitTrade.
		new AlertDialog.Builder(this).setMessage(R.string.tip_trade_outtime).setCancelable(false)
				.setPositiveButton(R.string.dialog_ok_btn_text, new SessionLostListener(this)).show();
	}

	/** 清除交易登录，回到首页 */
	void exitTrade() {
		// The flag is cleared before navigating, so no page reached next treats the user as logged
		// in.
		TradeSession.loggedIn = false;
		getApp().getTradeManager().clearUsers();
		Intent intent = new Intent();
		// With CLEAR_TOP, if page "1-2" is already in the task, the activities above it are
		// removed when it is reached.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityNavigator.forward(this, "1-2", intent);
		finish();
	}
}
