/*
 * Shows one stock's quote header in K-line layout and fills it from a single combined request.
 * initActivity prepares the header, collects the field ids it needs plus the previous-close field,
 * and sends one combo trend request whose answer comes back to the inner handler. The handler
 * unpacks each sub-answer and routes field snapshots and real-time packets to the header, updating
 * the stock's previous close on the way. The stock field comes from AbstractStockActivity and must
 * be set before initActivity continues past the super call.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线页：头部以K线布局显示股票行情，头部的切换按钮回到分时页
 */
public class KlineActivity extends AbstractStockActivity {
	private ColligateHeadView headView;

	/**
	 * Receives the combo answer on the main thread; every other message, including other function
	 * ids, is dropped silently.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the combo answer with function id 36862 is handled here; anything else returns
			// without touching the header.
			if (!(msg.obj instanceof INetworkEvent) || ((INetworkEvent) msg.obj).getFunctionId() != 36862) {
				return;
			}
			// A non-zero return code shows the server's error text as a toast and stops, so the
			// header keeps whatever it showed before.
			if (((INetworkEvent) msg.obj).getReturnCode() != 0) {
				CommonUtils.showToast(((INetworkEvent) msg.obj).getErrorInfo());
				return;
			}
			QuoteComboPacket combo = new QuoteComboPacket(((INetworkEvent) msg.obj).getMessageBody());
			for (int i = 0; i < combo.getAnsSize(); i++) {
				QuotePacket packet = QuoteReponsePacketFactory.getQuotePacket(combo.getAnsPacket(i));
				if (packet instanceof QuoteFieldsPacket) {
					QuoteFieldsPacket fields = (QuoteFieldsPacket) packet;
					// Previous close is copied to the stock only when the answer belongs to this
					// stock, so the price views computed later compare against the right base.
					if (fields.setAnsCodeInfo(stock.getCodeInfo())) {
						stock.setPreClosePrice(fields.getPreClosePrice());
					}
					headView.onFieldsData(stock, fields);
				} else if (packet instanceof QuoteRealTimePacket) {
					headView.onRealTimeData(stock, (QuoteRealTimePacket) packet);
					// Prices are redrawn after every real-time packet, using the previous close
					// that an earlier fields packet in the same combo may have set.
					headView.updatePriceViews(stock);
				}
			}
		}
	};

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);
		setContentView(R.layout.quote_kline_activity);
		headView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
		// The header has to be in this mode before onStockChanged, so that the stock is laid out
		// for this page.
		headView.setViewMode(2);
		headView.onStockChanged(stock);
		List<Byte> fieldIds = new ArrayList<Byte>();
		headView.fillFieldIds(stock, fieldIds);
		// The previous-close field is appended to the header's own field list because the handler
		// needs it in the fields answer to set stock.setPreClosePrice.
		fieldIds.add(Byte.valueOf((byte) QuotePacket.F_PRE_CLOSE));
		NetworkSender.requestComboTrend(stock.getCodeInfo(), fieldIds, null, handler);
	}
}
