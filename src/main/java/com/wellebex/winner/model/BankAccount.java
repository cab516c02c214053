/*
 * Holds one bank account row as plain strings, filled one setter at a time with no parsing or
 * checks. A field that is never set stays null. Only the bank name and the bank number can be read
 * back through getters.
 */
package com.wellebex.winner.model;

/**
 * 一个可转账的银行账户（452 应答的一行）。
 */
public class BankAccount {

    private String bankName;
    private String moneyType;
    private String bankNo;
    private String bankAccount;
    private String fundAccount;
    private String bankPwdRequire;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public void setBankPwdRequire(String bankPwdRequire) {
        this.bankPwdRequire = bankPwdRequire;
    }
}
