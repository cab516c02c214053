/*
 * Withdraw helper for agency entrust registrations. It lists them with an AgencyEntrustQuery and
 * cancels a chosen row by sending an AgencyEntrustCancel built from that row. The cancel reply
 * comes back through the helper's handler to handleOtherEvent and is shown as a toast. onSubmit
 * casts the page to WinnerTradeTablePage and reads query item 0, so the page must be of that type
 * and its cursor must already point at the chosen row.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustCancel;
import com.wellebex.armo.sdk.common.busi.trade.offer_repurchase.AgencyEntrustQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.WinnerTradeTablePage;
import com.wellebex.winner.application.hsactivity.trade.base.helper.TradeWithdrawHelper;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;

/**
 * 泉购通登记撤销：列出已登记的代理委托，撤销选中的一条（按证券代码）。
 */
public class AgencyEntrustWithdrawHelper extends TradeWithdrawHelper {

	public AgencyEntrustWithdrawHelper(AbstractTradePage page) {
		super(page);
	}

	@Override
	public TablePacket onCreatePacket() {
		return new AgencyEntrustQuery();
	}

	@Override
	public void onSubmit(int function) {
		// The page has moved the query cursor to the chosen row before calling this.
		TradeQuery row = ((WinnerTradeTablePage) getPage()).getQueryItem(0);
		AgencyEntrustCancel cancel = new AgencyEntrustCancel();
		// Only stock_code is copied from the row into the cancel request; no other column is sent.
		cancel.setInfoByParam("stock_code", row.getInfoByParam("stock_code"));
		// The reply returns through getHandler and is matched in handleOtherEvent by
		// AgencyEntrustCancel.FUNCTION_ID.
		NetworkSender.sendRequest(cancel, getHandler());
	}

	@Override
	public int getWithdrawFunctionId() {
		return AgencyEntrustCancel.FUNCTION_ID;
	}

	@Override
	public void handleOtherEvent(INetworkEvent event) {
		// Replies with any other function id are ignored here.
		if (event.getFunctionId() == AgencyEntrustCancel.FUNCTION_ID) {
			TradePacket reply = new TradePacket(event.getMessageBody());
			// Error number "0" means success. Any other value shows the failure text with the
			// reply's error info appended.
			CommonUtils.showToast("0".equals(reply.getErrorNo()) ? "撤单成功" : "撤单失败。" + reply.getErrorInfo());
		}
	}
}
