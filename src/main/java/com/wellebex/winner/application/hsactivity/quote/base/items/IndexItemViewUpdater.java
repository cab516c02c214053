/*
 * Runnable that copies one IndexItemData into a row view. Every text gets the same color, and the
 * arrow shows down for FALL, up for RISE and nothing for any other color. IndexBarHandler posts it
 * after building data from a reply.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.util.PriceColorUtil;

class IndexItemViewUpdater implements Runnable {
	final IndexBarHandler parentHandler;
	final View itemView;
	final IndexItemData itemData;

	IndexItemViewUpdater(IndexBarHandler parentHandler, View itemView,
			IndexItemData itemData) {
		this.parentHandler = parentHandler;
		this.itemView = itemView;
		this.itemData = itemData;
	}

	@Override
	public void run() {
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
		// The color is compared with the PriceColorUtil constants that colorForChange returns, so
		// its white or black fallback clears the arrow.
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
