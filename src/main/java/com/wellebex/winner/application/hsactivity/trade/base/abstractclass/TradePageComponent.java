/*
 * Base for helper pieces attached to an AbstractTradePage, which reach the page's context and
 * handler through it; onCreateEntrustViews returns null unless a subclass overrides it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public abstract class TradePageComponent {

	private AbstractTradePage page;

	public TradePageComponent(AbstractTradePage page) {
		this.page = page;
	}

	public Context getContext() {
		return page;
	}

	public Handler getHandler() {
		return page.getPageHandler();
	}

	public AbstractTradePage getPage() {
		return page;
	}

	public View onCreateEntrustViews() {
		return null ;
	}

}
