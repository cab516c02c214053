/*
 * Stores one logged-in account's values exactly as they are set, one setter per field, with no
 * checks. The logout getters supply what a logout request needs: the fund account, and the session
 * number kept in extras. The mode config and the linked record are held by reference, so later
 * changes to those objects show through here.
 */
package com.wellebex.winner.model;

import java.util.Map;

/**
 * 一个已登录的交易账户：登录应答中的账户信息、会话号等附加信息（extras）和登录方式。
 */
public class LoginRecord {

    private String fundAccount;
    private String branchNo;
    private String branchNoAlt;
    private String loginTime;
    private String clientId;
    private String queriedClientId;
    private String account;
    private String password;
    private String accountType;
    private String reserveMessage;
    private String lastOpIp;
    private String lastMacAddr;
    private String lastLoginRegion;
    /**
     * The map passed to setExtras is kept itself, not copied.
     */
    private Map<String, String> extras;
    private LoginModeConfig modeConfig;
    /**
     * Another LoginRecord. setLinkedRecord only assigns, so a link on one side does not set the
     * reverse link on the other.
     */
    private LoginRecord linkedRecord;

    public String getFundAccount() {
        return fundAccount;
    }

    /** 注销所用的账号：资金账号 */
    public String getLogoutAccount() {
        return fundAccount;
    }

    /** 注销所用的令牌：登录应答的会话号 */
    public String getLogoutToken() {
        // Returns null both when no extras were set and when the extras hold no "SessionNo" entry.
        return extras == null ? null : extras.get("SessionNo");
    }

    public void setFundAccount(String fundAccount) { this.fundAccount = fundAccount; }
    public void setBranchNo(String branchNo) { this.branchNo = branchNo; }
    public void setBranchNoAlt(String branchNoAlt) { this.branchNoAlt = branchNoAlt; }
    public void setLoginTime(String loginTime) { this.loginTime = loginTime; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setQueriedClientId(String queriedClientId) { this.queriedClientId = queriedClientId; }
    public void setAccount(String account) { this.account = account; }
    public void setPassword(String password) { this.password = password; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public void setReserveMessage(String reserveMessage) { this.reserveMessage = reserveMessage; }
    public void setLastOpIp(String lastOpIp) { this.lastOpIp = lastOpIp; }
    public void setLastMacAddr(String lastMacAddr) { this.lastMacAddr = lastMacAddr; }
    public void setLastLoginRegion(String lastLoginRegion) { this.lastLoginRegion = lastLoginRegion; }
    public void setExtras(Map<String, String> extras) { this.extras = extras; }
    public void setModeConfig(LoginModeConfig modeConfig) { this.modeConfig = modeConfig; }
    /** 同时登录的关联账户（如担保品划转的另一方） */
    public void setLinkedRecord(LoginRecord linkedRecord) { this.linkedRecord = linkedRecord; }
}
