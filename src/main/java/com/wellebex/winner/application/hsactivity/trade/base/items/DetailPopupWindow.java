/*
 * Full-width popup listing one query row: setData walks the query's titled column indexes and
 * writes one "title：value" line for each into the content view.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.stockwinner.homs.R;

/**
 * 查询记录详情：一行一个带标题的字段（"标题：值"），"关闭"按钮关闭。
 */
public class DetailPopupWindow extends PopupWindow implements View.OnClickListener {

	private final TextView titleView;
	private final TextView contentView;

	public DetailPopupWindow(Context context) {
		// Inflated without a parent, so the size comes from the width and height given here rather
		// than from the layout root.
		super(LayoutInflater.from(context).inflate(R.layout.trade_detail_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView = (TextView) getContentView().findViewById(R.id.trade_detail_title);
		contentView = (TextView) getContentView().findViewById(R.id.trade_detail_content);
		getContentView().findViewById(R.id.trade_detail_close).setOnClickListener(this);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setData(TradeQuery query, int row) {
		// Moves the shared cursor of query to row and leaves it there, so later readers of query
		// see that row.
		query.setIndex(row);
		StringBuilder text = new StringBuilder();
		int[] titled = query.getListIndexs();
		for (int i = 0; titled != null && i < titled.length; i++) {
			String value = query.getInfoByParam(query.getColumns().get(titled[i]));
			// A null value prints as empty; with no list indexes the content is blank.
			text.append(query.getShortTitle(titled[i])).append("：").append(value == null ? "" : value).append('\n');
		}
		contentView.setText(text);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
