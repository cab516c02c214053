/*
 * Builds the agency entrust register request for function 255. AgencyEntrustModify and
 * AgencyEntrustCancel subclass it, so all three share these setters and differ only in function
 * id.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉购通代理委托登记
 */
public class AgencyEntrustRegister extends TradePacket {

	public static final int FUNCTION_ID = 255;

	public AgencyEntrustRegister() {
		super(FUNCTION_ID);
	}

	/**
	 * Values are passed as strings; the code does no conversion or checks, including for the
	 * balance.
	 */
	public void setStockAccount(String value) { setInfoByParam("stock_account", value); }
	public void setStockCode(String value) { setInfoByParam("stock_code", value); }
	public void setReserveBalance(String value) { setInfoByParam("reserve_balance", value); }
	public void setExchangeType(String value) { setInfoByParam("exchange_type", value); }
}
