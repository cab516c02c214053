/*
 * Base class for trade page business objects. It only hands its page to TradePageComponent.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

/**
 * 交易页面业务的基类。
 */
public class AbstractTradeBusiness extends TradePageComponent {

	public AbstractTradeBusiness(AbstractTradePage page) {
		super(page);
	}
}
