/*
 * A CodeInfo with a settable name; inherited equals and hashCode ignore the name and compare only
 * code and type.
 */
package com.wellebex.armo.quote;

/**
 * 带名称的证券代码
 */
public class StockInfo extends CodeInfo {
	private static final long serialVersionUID = 1L;

	private String stockName;

	public StockInfo(String code, int codeType) {
		super(code, codeType);
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
}
