package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉购通代理委托取消（取消本用户的登记）
 */
public class AgencyEntrustCancel extends TradePacket {

	public static final int FUNCTION_ID = 257;

	public AgencyEntrustCancel() {
		super(FUNCTION_ID);
	}
}
