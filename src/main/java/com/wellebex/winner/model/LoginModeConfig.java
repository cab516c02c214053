/*
 * Reads one trade type's login settings from a JSON object once, in the constructor, and serves
 * them through getters. Only the trade type and the account name can change afterwards.
 * getModeConfig hands out a clone, so callers can adjust a copy before a login.
 */
package com.wellebex.winner.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一种交易类型（登录方式），来自 config.json 的 "trade_types"：名称、类型码（1 普通、2 期货、
 * 3 融资融券、4 仅证券）、营业部表（第 0 行名称，第 1 行编号）、账号类型、委托方式和安全方式。
 */
public class LoginModeConfig implements Cloneable {

    private final String name;
    private int tradeType;
    private String accountName;
    private final String[][] branches;
    private final ArrayList<AccountItem> accountTypes = new ArrayList<AccountItem>();
    private final String entrustWay;
    private final String safetyTypes;

    public LoginModeConfig(JSONObject json) {
        name = json.optString("name");
        // A missing "type" gives 0, and a missing string gives "" through optString. Safety types
        // are the exception and default to "0".
        tradeType = json.optInt("type");
        JSONArray rows = json.optJSONArray("branches");
        // Row 0 holds branch names and row 1 holds the matching numbers by index, so
        // [["A","B"],["01","02"]] pairs A with 01 and B with 02. Without "branches" the table
        // stays null.
        branches = rows == null ? null : new String[][] { toArray(rows.optJSONArray(0)), toArray(rows.optJSONArray(1)) };
        JSONArray types = json.optJSONArray("account_types");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject t = types.optJSONObject(i);
            // Each entry becomes an AccountItem whose code and name start equal to input_content
            // and label.
            AccountItem item = new AccountItem(t.optString("label"), t.optString("input_content"), t.optString("content_type"));
            accountTypes.add(item);
        }
        entrustWay = json.optString("entrust_way");
        safetyTypes = json.optString("safety_types", "0");
    }

    private static String[] toArray(JSONArray array) {
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    public String getName() {
        return name;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * getTradeType, getKind and getLoginType all read the same field, so setMode changes what each
     * of them returns.
     */
    public int getKind() {
        return tradeType;
    }

    public int getLoginType() {
        return tradeType;
    }

    public void setMode(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /** 一份副本，登录时按资产类型改写，不动配置本身 */
    public LoginModeConfig getModeConfig() {
        try {
            // The clone is shallow. The copy has its own tradeType and accountName, but it shares
            // the account-type list and the branch arrays, so changing those through the copy also
            // changes the config.
            return (LoginModeConfig) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public ArrayList<AccountItem> getAccountTypes() {
        return accountTypes;
    }

    public ArrayList<AccountItem> getAccountItems() {
        return accountTypes;
    }

    /** 没有配置营业部时为 null */
    public String[][] getBranches() {
        return branches;
    }

    public String[][] getBranchTable() {
        return branches;
    }

    public String getEntrustWay() {
        return entrustWay;
    }

    /** 可选的安全方式，如 "1|2|3|6"；"0" 为无 */
    public String getSafetyTypes() {
        return safetyTypes;
    }
}
