/*
 * Sends the same parameters as AgencyEntrustRegister but under function 257.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

/**
 * 泉购通代理委托取消（按股东账号和代码取消一条登记；不带代码时取消本用户的全部登记）
 */
public class AgencyEntrustCancel extends AgencyEntrustRegister {

	public static final int FUNCTION_ID = 257;

	public AgencyEntrustCancel() {
		// AgencyEntrustRegister's constructor first sets function 255, and this assignment then
		// overwrites it to 257.
		functionId = FUNCTION_ID;
	}
}
