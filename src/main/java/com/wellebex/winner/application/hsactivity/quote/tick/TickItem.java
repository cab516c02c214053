/*
 * Holds one display-ready tick row: time as hhmm, preformatted price and volume strings, and the
 * colours used for each.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

/**
 * 成交明细的一笔：时间（时分，如 930）、价格、成交量（手）及其颜色
 */
class TickItem {
	final int time;
	final String price;
	final String volume;
	final int volumeColor;
	final int priceColor;

	TickItem(int time, String price, String volume, int volumeColor, int priceColor) {
		this.time = time;
		this.price = price;
		this.volume = volume;
		this.volumeColor = volumeColor;
		this.priceColor = priceColor;
	}
}
