/*
 * Contract for the business side of an entrust page: it supplies the form view and the list query
 * packet, builds the confirmation text, submits, and receives network replies in handleEvent.
 */
package com.wellebex.winner.application.hsactivity.trade.base.business;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;

import java.util.ArrayList;

/**
 * 委托页面的业务：提供委托视图、列表查询、确认信息和提交，并处理应答。
 */
public interface EntrustBusinessBase {

	String getEntrustConfirmMsg();

	/** 列表行中代码所在的参数名 */
	String getListParam();

	/** 点击列表行时填入表单的字段 */
	ArrayList<TradeItem> getListParams();

	/** 查询选项卡的文字资源 */
	ArrayList<Integer> getRadioQuery();

	void handleEvent(INetworkEvent event);

	TradeEntrustMainView onCreateEntrustMain();

	/**
	 * Receives the actions the form view reports, such as QUERY_CODE once a code is typed.
	 */
	void onEntrustViewAction(TradeViewConstants action);

	TablePacket onListQuery();

	void onSubmit();
}
