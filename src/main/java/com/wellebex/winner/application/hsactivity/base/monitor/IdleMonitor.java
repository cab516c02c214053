/*
 * Runs once on the main looper after the configured "trade_idle_minutes". start restarts that
 * countdown from now and cancel drops it. When the timer fires while a session exists, the current
 * session is expired and paused is set. If an activity is recorded, the login page "1-3" is then
 * opened from it with "ifshowdialog" set. The public fields are shared state that callers set
 * directly.
 */
package com.wellebex.winner.application.hsactivity.base.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.navigation.ActivityNavigator;

/**
 * 交易空闲计时: 配置的空闲时间内没有触摸, 交易会话过期, 并打开登录页 "1-3" 提示超时。
 * 每次触摸或页面创建、恢复时由 AbstractActivity 重新计时。
 */
public class IdleMonitor implements Runnable {

    private static IdleMonitor instance;

    /** 超时之后为 true, 直到下一次触摸或新页面重新计时 */
    public boolean paused;
    /** 超时时从这个页面打开登录页 */
    public AbstractActivity activity;
    public Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IdleMonitor getInstance() {
        if (instance == null) {
            instance = new IdleMonitor();
        }
        return instance;
    }

    public void start() {
        // Removing the pending run first keeps at most one timeout queued, so each call pushes the
        // deadline back to a full interval from now.
        handler.removeCallbacks(this);
        // The 60000L literal makes the multiplication long; for example, 5 minutes becomes 300000
        // ms.
        handler.postDelayed(this, WinnerApplication.getInstance().getParameterConfig().getInt("trade_idle_minutes") * 60000L);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With no session, nothing expires and paused stays unchanged.
        if (!WinnerApplication.getInstance().getSessionManager().hasSession()) {
            return;
        }
        WinnerApplication.getInstance().getSessionManager().getCurrentSession().expire();
        paused = true;
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("ifshowdialog", true);
            ActivityNavigator.forward(activity, "1-3", intent);
        }
    }
}
