/*
 * Reuses every AgencyTransferRegister setter but sends them under function 9874.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

/**
 * 泉银通转账计划修改（参数同登记）
 */
public class AgencyTransferModify extends AgencyTransferRegister {

	public static final int FUNCTION_ID = 9874;

	public AgencyTransferModify() {
		// Overwrites the 9873 set by AgencyTransferRegister's constructor.
		functionId = FUNCTION_ID;
	}
}
