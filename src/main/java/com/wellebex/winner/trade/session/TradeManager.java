/*
 * Tracks the trade accounts logged in during this run and which one is current. Making an account
 * current always builds a fresh TradeSession and sets the static loggedIn flag. clearUsers resets
 * the list, both current fields and the flag together.
 */
package com.wellebex.winner.trade.session;

import com.wellebex.winner.model.LoginRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录的交易账户及当前账户的会话。有当前会话即为已登录（TradeSession.loggedIn）。
 */
public class TradeManager {

    private final List<LoginRecord> users = new ArrayList<LoginRecord>();
    private LoginRecord currentUser;
    private TradeSession currentSession;

    public void addUser(LoginRecord user, boolean makeCurrent) {
        // Duplicates are not checked, so adding the same record twice lists it twice.
        users.add(user);
        if (makeCurrent) {
            setCurrentUser(user);
        }
    }

    public List<LoginRecord> getUsers() {
        return users;
    }

    public void clearUsers() {
        users.clear();
        currentUser = null;
        currentSession = null;
        TradeSession.loggedIn = false;
    }

    public LoginRecord getCurrentUser() {
        return currentUser;
    }

    /** 切换当前账户并为它开一个新会话 */
    public void setCurrentUser(LoginRecord user) {
        currentUser = user;
        currentSession = new TradeSession(user.getFundAccount());
        TradeSession.loggedIn = true;
    }

    /** 当前会话，没有时为 null */
    public TradeSession getCurrentSession() {
        return currentSession;
    }

    public boolean hasSession() {
        return currentSession != null;
    }
}
