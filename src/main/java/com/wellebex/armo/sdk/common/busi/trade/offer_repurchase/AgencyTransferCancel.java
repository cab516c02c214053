/*
 * Builds the cancel request for function 9875. Only the currency can be set here; other parameters
 * go through setInfoByParam.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉银通转账计划取消
 */
public class AgencyTransferCancel extends TradePacket {

	public static final int FUNCTION_ID = 9875;

	public AgencyTransferCancel() {
		super(FUNCTION_ID);
	}

	public void setMoneyType(String value) { setInfoByParam("money_type", value); }
}
