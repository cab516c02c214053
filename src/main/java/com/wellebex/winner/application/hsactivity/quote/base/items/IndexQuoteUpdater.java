/*
 * Applies one pushed real-time packet to the index bar on the UI thread. For each code the packet
 * carries, it updates that code's stored IndexItemData in place and redraws its row. Change and
 * percent are computed from the previous close saved by the first reply, not from the push packet,
 * and the stored name is kept.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;

import java.math.BigDecimal;

class IndexQuoteUpdater implements Runnable {
	final QuoteRtdAutoPacket pkt;
	final IndexBarMarqueen marquee;

	IndexQuoteUpdater(IndexBarMarqueen marquee, QuoteRtdAutoPacket pkt) {
		this.marquee = marquee;
		this.pkt = pkt;
	}

	@Override
	public void run() {
		int i;
		// 数据包中可能包含多个代码的数据
		for (i = 0; i < marquee.indexItems.size()
				&& marquee.indexItems.size() == marquee.indexData.size(); i++) {
			CodeInfo ci = marquee.indexItems.get(i).getCodeInfo();
			if (!pkt.setAnsCodeInfo(ci)) {
				continue;
			}

			// The stored entry is changed in place, so a later redraw through refreshItemViews on
			// resume shows these pushed values.
			IndexItemData itemData = marquee.indexData.get(i);
			itemData.price = pkt.getNewPriceStr();

			itemData.change = marquee.formatUpDownValue(ci, pkt.getNewPrice(),
					itemData.preClosePrice);
			itemData.changePercent = marquee.formatUpDownPercent(pkt
					.getNewPrice(), itemData.preClosePrice);

			itemData.color = marquee.colorForChange(Color.BLACK, pkt
					.getNewPrice(), itemData.preClosePrice);

			// Example: a total of 1.5 in that kind and market becomes 150 before formatting; every
			// other code uses the total as it is.
			int amountFactor = 1;
			if (pkt.getAnsInfo().getKind() == 0
					&& pkt.getAnsInfo().getMarket() == 4096) {
				amountFactor = 100;// 该类别与市场的成交额需乘以100
			}
			itemData.amount = CommonUtils.formatAmount(""
					+ new BigDecimal(pkt.getTotalAmountOfMoney() * amountFactor), 2);
			View itemView = marquee.indexViews.get(i);
			TextView tv;
			tv = (TextView) itemView.findViewById(R.id.index_name);
			tv.setText(itemData.name);
			tv.setTextColor(itemData.color);
			tv = (TextView) itemView.findViewById(R.id.index_value);
			tv.setText(itemData.price);
			tv.setTextColor(itemData.color);
			tv = (TextView) itemView.findViewById(R.id.index_updown_value);
			tv.setText(itemData.change);
			tv.setTextColor(itemData.color);
			tv = (TextView) itemView.findViewById(R.id.index_updown_persent);
			tv.setText(itemData.changePercent);
			tv.setTextColor(itemData.color);
			ImageView iv = (ImageView) itemView
					.findViewById(R.id.index_updown_arrow);
			if (itemData.color == PriceColorUtil.FALL) {
				iv.setImageResource(R.drawable.down);
			} else if (itemData.color == PriceColorUtil.RISE) {
				iv.setImageResource(R.drawable.up);
			} else {
				iv.setImageDrawable(null);
			}
			tv = (TextView) itemView.findViewById(R.id.index_price);
			tv.setText(itemData.amount);
			tv.setTextColor(itemData.color);
		}
	}
}
