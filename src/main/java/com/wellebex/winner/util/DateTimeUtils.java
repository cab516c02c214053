/*
 * Formats trade dates and times, saves the last login to the settings store and tells one
 * listener, and looks up a stock holder account in the current trade session.
 */
package com.wellebex.winner.util;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.trade.session.TradeSession;

/**
 * 交易用的日期时间文字和登录信息。
 */
public class DateTimeUtils {

    /** 登录信息保存后得到通知 */
    public interface OnResultListener {
        void onResult(String accountInfo);
    }

    private static OnResultListener listener;

    /** "20240102" 与 "93015" → "2024-01-02 09:30:15"；其他长度的部分原样 */
    public static String formatDateTime(String date, String time) {
        StringBuilder text = new StringBuilder();
        if (date != null) {
            text.append(date.length() == 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date);
        }
        // Short times are left-padded to six digits before splitting, so 93015 becomes 093015 and
        // then 09:30:15. Longer times are appended unchanged.
        if (time != null && time.length() <= 6) {
            String t = "000000".substring(time.length()) + time;
            time = t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4);
        }
        if (time != null) {
            // The space is added only when a date comes before the time.
            text.append(text.length() > 0 ? " " : "").append(time);
        }
        return text.toString();
    }

    public static void setOnResultListener(OnResultListener resultListener) {
        listener = resultListener;
    }

    /** 保存最近登录的 "账号,登录类型,账号类型" 和是否自动登录 */
    public static void saveAccountInfo(LocalSettingsStore store, String accountInfo, boolean autoLogin) {
        store.putValue("last_login", accountInfo, null);
        store.putValue("auto_login", String.valueOf(autoLogin), null);
        // Only the last listener set is kept, and it is called after both values are written.
        if (listener != null) {
            listener.onResult(accountInfo);
        }
    }

    /** 当前交易会话中该交易类别的股东账号，没有时为 null */
    public static String getAccountByExchangeType(String exchangeType) {
        TradeSession session = WinnerApplication.getInstance().getTradeManager().getCurrentSession();
        String[][] accounts = session == null ? null : session.getStockAccounts();
        // The first row whose exchange type matches wins; a null session or no match gives null.
        for (int i = 0; accounts != null && i < accounts[0].length; i++) {
            if (accounts[0][i].equals(exchangeType)) {
                return accounts[1][i];
            }
        }
        return null;
    }
}
