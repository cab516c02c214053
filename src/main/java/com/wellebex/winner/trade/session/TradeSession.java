/*
 * Holds the per-account state of one trade session: the expiry flag, the stock holder accounts
 * from the 407 answer, and one task to run once that answer arrives. setStockAccounts fills both a
 * parallel two-row array and a map keyed by exchange type. It then calls stockAccountsAnswered,
 * which runs the pending task and clears it. Callers use deferUntilStockAccounts either to queue
 * work or to go ahead at once.
 */
package com.wellebex.winner.trade.session;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个已登录的交易账户的会话。静态的 account 是登录页记下的账号；loggedIn 为当前是否已登录：
 * 建立会话（或客户登录）时为 true，注销、超时时为 false。
 */
public class TradeSession {

    public static String account;
    public static boolean loggedIn;

    private final String fundAccount;
    private boolean expired;
    private BjhgCodeQuery bjhgCodeQuery;
    /** 股东查询（407）已应答 */
    private boolean stockAccountsIn;
    /** 股东查询应答后要做的事 */
    private Runnable afterStockAccounts;
    /** 第 0 行为交易类别，第 1 行为同位置的股东账号 */
    private String[][] stockAccounts = new String[2][0];
    /** 交易类别 → 股东账号 */
    private final Map<String, List<String>> localStockAccounts = new HashMap<String, List<String>>();

    public TradeSession(String fundAccount) {
        this.fundAccount = fundAccount;
        // 股东查询应答前，委托页读到的是空表
        localStockAccounts.put("2", new ArrayList<String>());
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public boolean isExpired() {
        return expired;
    }

    /** 空闲超时：会话作废，需重新登录 */
    public void expire() {
        expired = true;
        loggedIn = false;
    }

    public void setBjhgCodeQuery(BjhgCodeQuery query) {
        bjhgCodeQuery = query;
    }

    public String[][] getStockAccounts() {
        return stockAccounts;
    }

    /** 股东查询（407）的应答：每行 exchange_type、stock_account */
    public void setStockAccounts(TablePacket answer) {
        // The row count sizes both rows, so the array is replaced each time. The map's lists are
        // appended to instead, so a second answer adds to the earlier lists.
        stockAccounts = new String[2][answer.getRowCount()];
        for (int i = 0; i < stockAccounts[0].length; i++) {
            answer.setIndex(i);
            stockAccounts[0][i] = answer.getInfoByParam("exchange_type");
            stockAccounts[1][i] = answer.getInfoByParam("stock_account");
            if (!localStockAccounts.containsKey(stockAccounts[0][i])) {
                localStockAccounts.put(stockAccounts[0][i], new ArrayList<String>());
            }
            localStockAccounts.get(stockAccounts[0][i]).add(stockAccounts[1][i]);
        }
        stockAccountsAnswered();
    }

    /** 股东查询已应答（出错时没有账号） */
    public void stockAccountsAnswered() {
        stockAccountsIn = true;
        // The task is cleared after it runs, so a later answer does not run it again.
        if (afterStockAccounts != null) {
            afterStockAccounts.run();
            afterStockAccounts = null;
        }
    }

    /** 股东查询还没应答时记下 task，应答后做，并返回 true */
    public boolean deferUntilStockAccounts(Runnable task) {
        if (!stockAccountsIn) {
            // Only one task is held; a second call before the answer replaces the first.
            afterStockAccounts = task;
        }
        return !stockAccountsIn;
    }

    public Map<String, List<String>> getLocalStockAccounts() {
        return localStockAccounts;
    }
}
