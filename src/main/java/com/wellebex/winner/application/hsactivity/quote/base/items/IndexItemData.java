/*
 * Holds one index row's display strings and color plus the raw previous close, which push updates
 * reuse to recompute the change.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

/**
 * 指数报价对象
 */
class IndexItemData {
	String name;
	String price;
	String change;
	String changePercent;
	int color;
	protected String amount;
	float preClosePrice;
	final IndexBarMarqueen marquee;

	IndexItemData(IndexBarMarqueen marquee) {
		this.marquee = marquee;
	}
}
