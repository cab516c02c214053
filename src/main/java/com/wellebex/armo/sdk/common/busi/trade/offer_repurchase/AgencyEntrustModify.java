/*
 * Sends the register parameters under function 256 and adds a trigger-status setter.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

/**
 * 泉购通代理委托修改（参数同登记，另加触发状态）
 */
public class AgencyEntrustModify extends AgencyEntrustRegister {

	public static final int FUNCTION_ID = 256;

	public AgencyEntrustModify() {
		// Replaces the 255 set by the superclass constructor, so the inherited setters fill a
		// modify request.
		functionId = FUNCTION_ID;
	}

	/** 触发状态，与列表的 qrpagentacct_status 同一列 */
	public void setCbpagentacctStatus(String value) { setInfoByParam("qrpagentacct_status", value); }
}
