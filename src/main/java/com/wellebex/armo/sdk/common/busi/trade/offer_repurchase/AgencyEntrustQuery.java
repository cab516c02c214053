/*
 * Builds the request for function 258; it has no setters of its own, so any parameters go through
 * the inherited setInfoByParam.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉购通登记查询（已登记的代理委托列表）
 */
public class AgencyEntrustQuery extends TradePacket {

	public static final int FUNCTION_ID = 258;

	public AgencyEntrustQuery() {
		super(FUNCTION_ID);
	}
}
