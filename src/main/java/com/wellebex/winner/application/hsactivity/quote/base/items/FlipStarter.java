/*
 * Runnable that the index bar's handler posts to start the marquee flipping once a quote reply has
 * been handled.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

class FlipStarter implements Runnable {
	final IndexBarHandler handler;

	FlipStarter(IndexBarHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.marquee.startFlipping();
	}
}
