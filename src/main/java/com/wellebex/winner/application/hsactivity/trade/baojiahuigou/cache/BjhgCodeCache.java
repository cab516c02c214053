/*
 * Keeps one shared code query reply that loads in the background: registerHandler sends the
 * request, and BjhgCodeHandler stores the reply in codeQuery and sets loaded. Each flag getter
 * first calls selectStock to move the query's row cursor to the given stock code, then reads that
 * row. If no reply is stored yet or the value is empty, the getter returns a fixed default.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.cache;

import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.BjhgCodeQuery;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.NetworkResponseHandler;

public class BjhgCodeCache {

	/**
	 * Becomes true only in BjhgCodeHandler.onMessage, after a reply is stored; it stays false
	 * until then.
	 */
	static boolean loaded = false;
	/**
	 * Stays null until the first reply, and every getter returns its default while it is null.
	 */
	static BjhgCodeQuery codeQuery;
	
	public static boolean isLoaded() {
		return loaded;
	}
	
	/** 参与申请的有效期标志，默认为1 */
    public static String getApptermFlag(String stockNo) {
    	selectStock(stockNo);
    	if (codeQuery != null && !TextUtils.isEmpty(codeQuery.getApptermDateFlag())) {
    		return codeQuery.getApptermDateFlag();
    	}
    	return "1";
    }
    
    /** 参与申请结束日期取值方式，默认为0 */
	public static String getEndDateFlag(String stockNo) {
		selectStock(stockNo);
		if (codeQuery != null && !TextUtils.isEmpty(codeQuery.getEndDateFlag())) {
			return codeQuery.getEndDateFlag();
		}
		return "0";
	}
	
	/** 申购标志，默认为1 */
	public static String getBuyFlag(String stockNo) {
		selectStock(stockNo);
		if (codeQuery != null && !TextUtils.isEmpty(codeQuery.getBuyFlag())) {
			return codeQuery.getBuyFlag();
		}
		return "1";
	}
	
	/** 将查询结果定位到指定股票代码所在的行 */
	private static void selectStock(String stockNo) {
		// With a null or empty code, the cursor stays where the last call left it, so the getter
		// reads that earlier row.
		if (codeQuery == null || TextUtils.isEmpty(stockNo)) {
			return;
		}
		int count = codeQuery.getRowCount();
		// The search stops at the first row whose code matches, so a code that appears twice
		// resolves to its earliest row.
		for (int i = 0; i < count; i++) {
			codeQuery.setIndex(i);
			String thisstock = codeQuery.getStockCode();
			if (stockNo.equals(thisstock)) {
				return;
			}
		}
		// A code not in the query leaves no row chosen, so the getters give the defaults.
		codeQuery.setIndex(count);
	}
	
	public static void registerHandler() {
		NetworkSender.requestBjhgCodeQuery(codeHandler);
	}
	private final static NetworkResponseHandler codeHandler = new BjhgCodeHandler();
}
