/*
 * Declares the requests to load the next or the previous page of ticks, each carrying the page
 * size.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

/**
 * 成交明细翻页
 */
interface TickPageListener {

	void nextPage(short count);

	void previousPage(short count);
}
