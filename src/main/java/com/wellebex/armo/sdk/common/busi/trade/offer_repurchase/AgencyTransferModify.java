package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉银通转账计划修改
 */
public class AgencyTransferModify extends TradePacket {

	public static final int FUNCTION_ID = 9874;

	public AgencyTransferModify() {
		super(FUNCTION_ID);
	}

	public void setBankNo(String value) { setInfoByParam("bank_no", value); }
	public void setMoneyType(String value) { setInfoByParam("money_type", value); }
	public void setBankPassword(String value) { setInfoByParam("bank_password", value); }
	public void setBeginDate(String value) { setInfoByParam("begin_date", value); }
	public void setEndDate(String value) { setInfoByParam("end_date", value); }
	public void setTransStatus(String value) { setInfoByParam("trans_status", value); }
}
