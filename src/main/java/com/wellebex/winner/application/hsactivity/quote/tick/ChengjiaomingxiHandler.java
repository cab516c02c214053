/*
 * Receives network replies for the tick-detail screen and routes them into the activity. A message
 * is dropped unless it carries an INetworkEvent. The event is checked for an error return code and
 * then dispatched by function id. A combo reply is split into sub-packets that update the shared
 * stock and head view or are passed on as tick data. Single tick replies go straight to the
 * activity's tick callbacks. The progress dialog is closed after an error or after dispatch, but
 * not when the message body is null.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.util.CommonUtils;

/**
 * 成交明细的回调
 * 
 */
class ChengjiaomingxiHandler extends Handler {
	final ChengjiaomingxiActivity activity;

	ChengjiaomingxiHandler(ChengjiaomingxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
			return;
		}
		INetworkEvent data = (INetworkEvent) msg.obj;
		// A return code of 1 is handled as a failure: its error text is shown and the dialog
		// closed, and nothing is parsed.
		if (data.getReturnCode() == 1) {
			CommonUtils.showToast(data.getErrorInfo());
			activity.dismissProgressDialog();
			return;
		}
		if (data.getMessageBody() == null) {
			return;
		}
		switch (data.getFunctionId()) {
		case 36862: // 组合包
			QuoteComboPacket comboPacket = new QuoteComboPacket(data
					.getMessageBody());
			if (comboPacket != null&&comboPacket.getAnsDataObj()!=null) {
				int comboPacketSize= comboPacket.getAnsSize();
				Log.d("ChengjiaomingxiView", "comboPacket.size="+comboPacketSize);
				for(int i=0;i<comboPacketSize;i++){
					// The factory rebuilds each sub-packet as its concrete type, and instanceof
					// picks where it goes; types not listed here are skipped.
					QuotePacket tmpPacket=QuoteReponsePacketFactory.getQuotePacket(comboPacket.getAnsPacket(i));
					if(tmpPacket instanceof QuoteFieldsPacket){
						QuoteFieldsPacket fieldPacket = (QuoteFieldsPacket)tmpPacket;
						if (fieldPacket != null&&fieldPacket.getAnsDataObj()!=null) {
							// The packet is tagged with the current stock's code before the name
							// and previous close are read from it; the title is then redrawn with
							// them.
							fieldPacket.setAnsCodeInfo(activity.stock.getCodeInfo());
							activity.stock.setStockName(fieldPacket.getStockName());
							activity.stock.setPreClosePrice(fieldPacket.getPreClosePrice());
							Log.d("ChengjiaomingxiView", "QuoteFieldsPacket != null");
							activity.refreshTitle();
						}
						// This runs even when the fields packet has no answer data, so the head
						// view also receives empty packets.
						activity.headView.onFieldsData(activity.stock,fieldPacket);
					}else if(tmpPacket instanceof QuoteRealTimePacket){
						QuoteRealTimePacket rtPacket = (QuoteRealTimePacket)tmpPacket;
						// setAnsCodeInfo is the last condition, so the new price is taken only
						// when it returns true for the current stock's code.
						if (rtPacket != null&&rtPacket.getAnsDataObj()!=null&&rtPacket.setAnsCodeInfo(activity.stock.getCodeInfo())){
							activity.stock.setNewPrice(rtPacket.getNewPrice());
							activity.stock.setChangePercent(null);
							activity.headView.onRealTimeData(activity.stock, rtPacket);
						}
					}else if(tmpPacket instanceof QuoteLimitTickPacket){
						QuoteLimitTickPacket packet=(QuoteLimitTickPacket)tmpPacket;
						activity.onLimitTickData(packet);
					}else if(tmpPacket instanceof QuoteCurrDayTickQueryPacket){
						QuoteCurrDayTickQueryPacket packet = (QuoteCurrDayTickQueryPacket)tmpPacket;
						activity.onCurrDayTickData(packet);
					}
				}
			}
			break;
		case 1539: // 限定条数的成交明细
			QuoteLimitTickPacket packet = new QuoteLimitTickPacket(data.getMessageBody());
			activity.onLimitTickData(packet);
			break;
		case 1554: // 当日成交明细
			QuoteCurrDayTickQueryPacket tickPacket = new QuoteCurrDayTickQueryPacket(data.getMessageBody());
			activity.onCurrDayTickData(tickPacket);
			break;	
		default:
			break;
		}
		// The dialog is also closed for unknown function ids, since the default case only breaks.
		activity.dismissProgressDialog();
	}
}
