/*
 * Caches the bank accounts from one query and serves them as the raw array or as display strings.
 */
package com.wellebex.winner.session;

import com.wellebex.winner.model.BankAccount;
import com.wellebex.winner.util.CommonUtils;

/**
 * 已查到的银行账户。null 表示尚未查询，空数组表示没有可用的银行。
 */
public class BankAccountStore {

    private BankAccount[] bankAccounts;

    /** type: 查询类别（转账为 1），各类别共用一份查询结果 */
    public BankAccount[] getBankAccounts(int type) {
        return bankAccounts;
    }

    /** 各银行的“代码-名称” */
    public String[] getBankNames(int type) {
        if (bankAccounts == null) {
            return null;
        }
        // Each entry comes from joinCodeAndName, so bank no 01 with name X gives "01-X", which
        // extractCode turns back into "01".
        String[] names = new String[bankAccounts.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = CommonUtils.joinCodeAndName(bankAccounts[i].getBankNo(), bankAccounts[i].getBankName());
        }
        return names;
    }

    public void setBankAccounts(BankAccount[] accounts) {
        bankAccounts = accounts;
    }
}
