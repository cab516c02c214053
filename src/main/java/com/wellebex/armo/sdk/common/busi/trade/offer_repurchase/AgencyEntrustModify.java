package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉购通代理委托修改
 */
public class AgencyEntrustModify extends TradePacket {

	public static final int FUNCTION_ID = 256;

	public AgencyEntrustModify() {
		super(FUNCTION_ID);
	}

	public void setStockAccount(String value) { setInfoByParam("stock_account", value); }
	public void setStockCode(String value) { setInfoByParam("stock_code", value); }
	public void setReserveBalance(String value) { setInfoByParam("reserve_balance", value); }
	public void setExchangeType(String value) { setInfoByParam("exchange_type", value); }
	/** 触发状态，与列表的 qrpagentacct_status 同一列 */
	public void setCbpagentacctStatus(String value) { setInfoByParam("qrpagentacct_status", value); }
}
