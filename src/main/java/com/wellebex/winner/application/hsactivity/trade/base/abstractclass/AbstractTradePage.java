/*
 * Base trade page. initActivity builds the helpers before the content, so onCreateContent can rely
 * on them. getPageHandler is the handler that page requests are sent with, and subclasses may
 * return a different handler from it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;
import android.os.Handler;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 交易页面的基类：先按配置建立帮助对象（initTradeHelper），再建立界面（onCreateContent）；
 * 页面请求的应答经 networkHandler 交给 onNetworkEvent。
 */
public abstract class AbstractTradePage extends TradeAbstractActivity {

	/**
	 * Created when the page object is constructed, so it already exists when initActivity runs.
	 */
	protected Handler networkHandler = new PageMessageHandler(this);

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// Must run before onCreateContent, because the content may use the helpers created here.
		initTradeHelper();
		onCreateContent(savedInstanceState);
	}

	public Handler getPageHandler() {
		return networkHandler;
	}

	protected abstract void initTradeHelper();

	public abstract void onCreateContent(Bundle savedInstanceState);

	protected abstract void onNetworkEvent(INetworkEvent event);

	/** 页面标题（intent 的 "title"，导航时按配置填入） */
	protected CharSequence getPageTitle() {
		return getIntent().getStringExtra("title");
	}
}
