/*
 * Reports whether login is needed by reading the static TradeSession.loggedIn flag.
 */
package com.wellebex.winner.session;

import com.wellebex.winner.trade.session.TradeSession;

/**
 * 用户登录状态：需要身份的功能（如消息中心）在未登录交易时先去登录。
 */
public class UserSession {

    public boolean needsLogin() {
        return !TradeSession.loggedIn;
    }
}
