/*
 * Simplest OptionAdapter: it supplies only the button caption, and all row drawing comes from
 * TradeTableAdapter.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;

/**
 * 撤单列表：每行一个"撤单"按钮。
 */
public class DefaultOptionAdapter extends OptionAdapter {

	public DefaultOptionAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getOptionText() {
		return "撤单";
	}
}
