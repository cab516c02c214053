/*
 * Extends the query table with a per-row button whose caption comes from getOptionText; each bind
 * tags the button with its row position and routes clicks back to one listener.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellebex.stockwinner.homs.R;

/**
 * 每行带一个操作按钮（如撤单）的表格，按钮点击交给 OnOptionClickListener。
 */
public abstract class OptionAdapter extends TradeTableAdapter implements View.OnClickListener {

	private OnOptionClickListener optionListener;

	public OptionAdapter(Context context) {
		super(context);
	}

	/** 操作按钮上的文字 */
	protected abstract String getOptionText();

	public void setOnOptionClickListener(OnOptionClickListener listener) {
		optionListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Button option = (Button) row.findViewById(R.id.trade_row_option);
		option.setVisibility(View.VISIBLE);
		option.setText(getOptionText());
		// Re-tagged on every bind because recycled rows still carry the tag of their previous
		// position.
		option.setTag(Integer.valueOf(position));
		option.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click is ignored.
		if (optionListener != null) {
			optionListener.onOptionClick((Integer) v.getTag());
		}
	}
}
