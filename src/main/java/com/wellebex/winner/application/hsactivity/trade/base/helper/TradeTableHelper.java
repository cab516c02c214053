/*
 * Base for a table page's pluggable helper: it reaches its page through TradePageComponent,
 * supplies the query packet from onCreatePacket, and may override handleOtherEvent, which does
 * nothing by default.
 */
package com.wellebex.winner.application.hsactivity.trade.base.helper;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradePageComponent;

/**
 * 表格页面的帮助类（由配置指定，按构造函数 (AbstractTradePage) 反射建立）：提供查询包。
 */
public abstract class TradeTableHelper extends TradePageComponent {

	public TradeTableHelper(AbstractTradePage page) {
		super(page);
	}

	public abstract TablePacket onCreatePacket();

	/** 查询以外的应答 */
	public void handleOtherEvent(INetworkEvent event) {
	}
}
