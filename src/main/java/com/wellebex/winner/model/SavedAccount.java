/*
 * Turns a remembered login into one text entry and back again. format writes the four values in a
 * fixed order, and parse accepts only that exact shape.
 */
package com.wellebex.winner.model;

/**
 * 记住的登录账号。存为 "{交易类型|账号类型|营业部|账号}"：不含逗号（列表以逗号分隔），
 * 两端的括号使一项不会是另一项的子串。
 */
public class SavedAccount {

    private final int tradeType;
    private final String accountType;
    private final String branchNo;
    private final String account;

    private SavedAccount(int tradeType, String accountType, String branchNo, String account) {
        this.tradeType = tradeType;
        this.accountType = accountType;
        this.branchNo = branchNo;
        this.account = account;
    }

    public static String format(int tradeType, String accountType, String branchNo, String account) {
        // Values are written as given, without escaping, so a value that contains "|" will not
        // parse back into four parts. For example, format(1, "0", "01", "123") gives
        // "{1|0|01|123}".
        return "{" + tradeType + "|" + accountType + "|" + branchNo + "|" + account + "}";
    }

    /** 格式不对时为 null */
    public static SavedAccount parse(String text) {
        if (text == null || !text.startsWith("{") || !text.endsWith("}")) {
            return null;
        }
        // The -1 limit keeps trailing empty fields, so "{1|0||}" still yields four parts, with an
        // empty branch number and an empty account.
        String[] parts = text.substring(1, text.length() - 1).split("\\|", -1);
        try {
            // Any number of parts other than four, or a trade type that is not a number, gives
            // null.
            return parts.length == 4 ? new SavedAccount(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3]) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getAccount() {
        return account;
    }
}
