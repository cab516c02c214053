/*
 * Holds the per-launch state the start page builds: the op-station text, the trade menu entries
 * from the parameter config and a bank account store. Each call to create replaces the previous
 * instance, so the store's cached accounts start empty again.
 */
package com.wellebex.winner.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 应用会话：由启动页建立，没有时各页面先回到启动页。
 */
public class AppSession {

    private static AppSession current;

    private final String opStation;
    private final String[] menuSettings;
    private final BankAccountStore bankAccountStore = new BankAccountStore();

    private AppSession(Context context) {
        opStation = "MPHONE;" + context.getPackageName() + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
        String menus = WinnerApplication.getInstance().getParameterConfig().getString("trade_menu_settings");
        // An empty or missing setting gives null rather than a one-element array, so callers must
        // check for null.
        menuSettings = TextUtils.isEmpty(menus) ? null : menus.split(",");
    }

    public static AppSession create(Context context) {
        current = new AppSession(context);
        return current;
    }

    /** 尚未建立时为 null */
    public static AppSession getCurrent() {
        return current;
    }

    /** 委托站点信息（终端类型;应用;机型;系统版本），随交易请求上送 */
    public String getOpStation() {
        return opStation;
    }

    /** 交易菜单项，每项为 "菜单 id&交易类型" */
    public String[] getMenuSettings() {
        return menuSettings;
    }

    public BankAccountStore getBankAccountStore() {
        return bankAccountStore;
    }
}
