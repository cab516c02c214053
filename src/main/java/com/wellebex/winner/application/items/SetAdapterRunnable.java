/*
 * Installs the prepared suggestion adapter on the keyboard's suggestion list when run; the handler
 * only provides the path to the keyboard.
 */
package com.wellebex.winner.application.items;

class SetAdapterRunnable implements Runnable {
	SetAdapterRunnable ( QueryResultHandler handler, SuggestionAdapter adapter ) {
		this.handler = handler;
		this.adapter = adapter;
	}

	final QueryResultHandler handler;
	final SuggestionAdapter adapter;

	@Override
    public void run() {
        handler.keyboard.suggestionListView.setAdapter(adapter);
    }
    
	}
