/*
 * Removes the adapter from the keyboard's suggestion list, reaching the keyboard through the
 * handler that posts this runnable.
 */
package com.wellebex.winner.application.items;

class ClearAdapterRunnable implements Runnable {
	ClearAdapterRunnable ( QueryResultHandler handler ) {
		this.handler = handler;
	}

	final QueryResultHandler handler;

	@Override
    public void run() {
        handler.keyboard.suggestionListView.setAdapter(null);
    }

}
