/*
 * Receives replies to the index bar's quote request on the thread that created this Handler. It
 * turns each matching code's fields into an IndexItemData and posts view updates for them. Only
 * function 1039 events whose id equals the bar's requestEventId, or is 0, get through. While the
 * bar's initialLoad flag is set, it also fills the bar's indexData, which IndexQuoteUpdater later
 * changes in place for pushed quotes. After each accepted reply it starts flipping if the bar is
 * stopped.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.util.CommonUtils;

import java.math.BigDecimal;

class IndexBarHandler extends Handler {
	final IndexBarMarqueen marquee;

	IndexBarHandler(IndexBarMarqueen marquee) {
		this.marquee = marquee;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (!(msg.obj instanceof INetworkEvent)) {
			return;
		}
		
        INetworkEvent netEvent = (INetworkEvent) msg.obj;

        // 请求的ID 等于 event ID；推送的id=0
        if (marquee.requestEventId != netEvent.getEventId()
                && netEvent.getEventId() != 0) {
            return;
        }

        // 只关心1039的行情数据
        switch (netEvent.getFunctionId()) {
            case 1039:
                break;
            default:
                return;
        }

        QuoteFieldsPacket pkt = new QuoteFieldsPacket(netEvent.getMessageBody());

        if (pkt == null) {
            return;
        }

        if (pkt.getAnsDataObj() == null) {
            return;
        }

        int i;
        // One entry per item from the first reply on, so a code without data keeps its position.
        while (marquee.initialLoad && marquee.indexData.size() < marquee.indexItems.size()) {
            marquee.indexData.add(new IndexItemData(marquee));
        }
        // 数据包中可能包含多个代码的数据
        for (i = 0; i < marquee.indexItems.size(); i++) {
            CodeInfo codeInfo = marquee.indexItems.get(i).getCodeInfo();
            // setAnsCodeInfo positions the packet on this code; false means the reply carries no
            // data for it, so that row keeps its old text.
            if(!pkt.setAnsCodeInfo(codeInfo)){
                continue;
            }

            IndexItemData itemData = new IndexItemData(marquee);
            itemData.name = pkt.getStockName();
            itemData.price = pkt.getNewPriceStr();
            itemData.preClosePrice = pkt.getPreClosePrice();

            itemData.change = marquee.formatUpDownValue(codeInfo, pkt
                    .getNewPrice(), pkt.getPreClosePrice());
            itemData.changePercent = marquee.formatUpDownPercent(pkt
                    .getNewPrice(), pkt.getPreClosePrice());

            itemData.color = marquee.colorForChange(Color.BLACK, pkt
                    .getNewPrice(), pkt.getPreClosePrice());
            // The money field is scaled by 100 before it is formatted to two decimals; the push
            // path applies its own factor.
            itemData.amount = CommonUtils.formatAmount(""
                    + new BigDecimal(pkt.getMoney() * 100.0F), 2);

            View itemView = marquee.indexViews.get(i);

            // Only the first load stores into the bar's indexData and renames the item.
            if (marquee.initialLoad) {
                marquee.indexData.set(i, itemData);
                marquee.indexItems.get(i).setStockName(itemData.name);
                itemView.setTag(marquee.indexItems.get(i));
            }

            // The row is filled by a runnable posted to this same handler, so it runs after this
            // message finishes.
            post(new IndexItemViewUpdater(this, itemView, itemData));
        }

        // In the initial-load path this is the only place flipping is started.
        if (!marquee.isFlipping()) {
            post(new FlipStarter(this));
        }
	}
}
