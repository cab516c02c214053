/*
 * Table helper for a withdrawal page: besides the query packet it sends the cancel request and
 * names the reply function, while the adapter and confirmation hooks are optional overrides.
 */
package com.wellebex.winner.application.hsactivity.trade.base.helper;

import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.items.OptionAdapter;

/**
 * 撤单页面的帮助类：列出可撤记录并撤销选中的一条。
 */
public abstract class TradeWithdrawHelper extends TradeTableHelper {

	public TradeWithdrawHelper(AbstractTradePage page) {
		super(page);
	}

	/** 为 null 时用默认的撤单列表 */
	public OptionAdapter onCreateOptionAdapter() {
		return null;
	}

	/** 撤销页面查询结果当前行的记录 */
	public abstract void onSubmit(int function);

	/** 为 null 时用默认的确认文字 */
	public String getWithdrawConfirmMsg() {
		return null;
	}

	/** 撤单应答的功能号，收到后页面重新查询 */
	public abstract int getWithdrawFunctionId();
}
