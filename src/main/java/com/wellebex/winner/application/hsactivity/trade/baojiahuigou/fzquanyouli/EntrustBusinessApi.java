package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.winner.application.hsactivity.trade.base.business.EntrustBusinessBase;

/**
 * 报价回购代理业务（泉购通、泉银通）的委托接口。
 */
public interface EntrustBusinessApi extends EntrustBusinessBase {
}
