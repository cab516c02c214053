/*
 * Builds intents and opens quote and trade pages through ActivityNavigator. Trade entry checks
 * three conditions before choosing the home page over login. Stock pages carry the StockItem as an
 * extra. A search result is resolved against the quote context's switch list.
 */
package com.wellebex.winner.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.trade.session.TradeManager;
import com.wellebex.winner.trade.session.TradeSession;

import java.util.List;

/**
 * 打开行情和交易页面，全部按活动 id 经 ActivityNavigator（"1-5" 分时、"1-6" K线、"1-9" 排名、
 * "1-3" 交易登录、"1-21-4" 交易首页）。股票放在 extra "stock_key"。带 Context 的方法要求它是 Activity。
 */
public class TradeNavigator {

    /** 交易已登录（且未超时）时进交易首页，否则先登录 */
    public static void openTrade(Activity activity) {
        TradeManager manager = WinnerApplication.getInstance().getTradeManager();
        // All three must hold: the static flag, a current session, and that session not expired.
        // hasSession also guards getCurrentSession against null.
        boolean loggedIn = TradeSession.loggedIn && manager.hasSession() && !manager.getCurrentSession().isExpired();
        ActivityNavigator.forward(activity, loggedIn ? "1-21-4" : "1-3", new Intent());
    }

    /** 同上：本应用的交易首页不按股票、价格、买卖方向或融资开 */
    public static void openTrade(Activity activity, StockItem stock, boolean buy, boolean margin, double price) {
        openTrade(activity);
    }

    public static void openKline(Activity activity, StockItem stock) {
        openStock(activity, "1-6", stock);
    }

    public static void openFenshi(Activity activity, StockItem stock) {
        openStock(activity, "1-5", stock);
    }

    public static void openStockDetail(Context context, StockItem stock) {
        // The cast throws ClassCastException when context is not an Activity.
        openStock((Activity) context, "1-5", stock);
    }

    /** 某证券类型的股票列表 */
    public static void openStockList(Context context, String title, short secuType) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("secu_type", secuType);
        ActivityNavigator.forward((Activity) context, "1-9", intent);
    }

    /** 打开搜索选中的代码：在刚发布的相邻股票列表中找到它，打开其分时页 */
    public static void navigateToStock(Activity activity, String code) {
        List<StockItem> stocks = WinnerApplication.getInstance().getQuoteContext().getSwitchStockList();
        // Matching uses the code text only, so the first entry with that code wins even if code
        // types differ. Entries without a CodeInfo are skipped.
        for (int i = 0; stocks != null && i < stocks.size(); i++) {
            if (stocks.get(i).getCodeInfo() != null && stocks.get(i).getCodeInfo().getCode().equals(code)) {
                openFenshi(activity, stocks.get(i));
                return;
            }
        }
        // When the list is null or lacks the code, no page opens and only a toast shows.
        CommonUtils.showToast("未找到代码 " + code);
    }

    private static void openStock(Activity activity, String id, StockItem stock) {
        Intent intent = new Intent();
        intent.putExtra("stock_key", stock);
        ActivityNavigator.forward(activity, id, intent);
    }
}
