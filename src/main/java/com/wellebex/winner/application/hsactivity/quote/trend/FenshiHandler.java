/*
 * Receives network answers for the time-share page on the main thread and routes each quote packet
 * to the activity, its header and the detail view. A combo answer (function id 36862) is split
 * into sub-answers; any other answer is parsed as a single packet. Trend and lead-trend packets go
 * to the activity; field snapshots and real-time packets update the shared stock and are passed to
 * the header and FenshiMainView. After every handled message the activity is told the stock was
 * refreshed.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.util.CommonUtils;

/**
 * 分时页的网络回调：走势和领先走势交给页面，字段和实时行情交给头部和下方的详细信息视图
 */
class FenshiHandler extends Handler {
	final FenshiActivity activity;

	FenshiHandler(FenshiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that are not network events are ignored.
		if (!(msg.obj instanceof INetworkEvent)) {
			return;
		}
		INetworkEvent event = (INetworkEvent) msg.obj;
		// A failed answer shows its error text and closes the progress dialog, so the page doesn't
		// stay blocked.
		if (event.getReturnCode() != 0) {
			CommonUtils.showToast(event.getErrorInfo());
			activity.dismissProgressDialog();
			return;
		}
		// An empty body is dropped without calling onStockRefreshed.
		if (event.getMessageBody() == null) {
			return;
		}
		if (event.getFunctionId() == 36862) {
			QuoteComboPacket combo = new QuoteComboPacket(event.getMessageBody());
			for (int i = 0; i < combo.getAnsSize(); i++) {
				dispatch(QuoteReponsePacketFactory.getQuotePacket(combo.getAnsPacket(i)));
			}
		} else {
			dispatch(QuoteReponsePacketFactory.getQuotePacket(event.getMessageBody()));
		}
		// Runs once per message, after all its packets are applied, so the activity sees the final
		// stock state.
		activity.onStockRefreshed(activity.stock);
	}

	private void dispatch(QuotePacket packet) {
		// The detail view is looked up on every packet rather than kept in a field.
		FenshiMainView mainView = (FenshiMainView) activity.findViewById(R.id.fenshi_main_view);
		if (packet instanceof QuoteTrendPacket) {
			activity.updateTrend((QuoteTrendPacket) packet);
		} else if (packet instanceof QuoteLeadTrendPacket) {
			activity.updateLeadTrend((QuoteLeadTrendPacket) packet);
		} else if (packet instanceof QuoteFieldsPacket) {
			QuoteFieldsPacket fields = (QuoteFieldsPacket) packet;
			// The name is replaced only when the answer is for this stock and carries a non-empty
			// name; the header is then refreshed and the title rebuilt.
			if (fields.setAnsCodeInfo(activity.stock.getCodeInfo()) && fields.getStockName().length() > 0) {
				activity.stock.setStockName(fields.getStockName());
				activity.colligateHeadView.onStockChanged(activity.stock);
				activity.refreshTitle();
			}
			// The header and the detail view get the fields packet even when its code does not
			// match.
			activity.colligateHeadView.onFieldsData(activity.stock, fields);
			mainView.onFieldsData(activity.stock, fields);
		} else if (packet instanceof QuoteRealTimePacket) {
			QuoteRealTimePacket realTime = (QuoteRealTimePacket) packet;
			// 字段快照不含昨收（打开页面时的股票可能也没有），取实时行情的昨收
			if (realTime.setAnsCodeInfo(activity.stock.getCodeInfo()) && realTime.getPreClosePrice() > 0) {
				activity.stock.setPreClosePrice(realTime.getPreClosePrice());
			}
			activity.colligateHeadView.onRealTimeData(activity.stock, realTime);
			mainView.onRealTimeData(activity.stock, realTime);
		}
	}
}
