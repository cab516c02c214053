/*
 * Builds the history transfer query for function 9877. The two date setters write "begin_date" and
 * "end_date" as given, with no format check.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 泉银通历史转账查询（日期 yyyyMMdd）
 */
public class AgencyTransferHisQuery extends TradePacket {

	public static final int FUNCTION_ID = 9877;

	public AgencyTransferHisQuery() {
		super(FUNCTION_ID);
	}

	public void setBeginDate(String value) { setInfoByParam("begin_date", value); }
	public void setEndDate(String value) { setInfoByParam("end_date", value); }
}
