/*
 * Adapter over a single TradeQuery cursor: setData keeps the query and a copy of the column list,
 * and getView moves the cursor to each row before reading its values.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.stockwinner.homs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果表格：一行一条记录，三个单元格各显示两列的值（"a/b"），与标题的排列相同。
 */
public class TradeTableAdapter extends BaseAdapter {

	private static final int[] CELLS = { R.id.trade_row_text1, R.id.trade_row_text2, R.id.trade_row_text3 };

	protected final Context context;
	private TradeQuery query;
	/**
	 * Copied in setData, so later changes to the caller's list do not alter the table.
	 */
	private final List<Integer> columns = new ArrayList<Integer>();

	public TradeTableAdapter(Context context) {
		this.context = context;
	}

	/** columns: 要显示的列号，按标题顺序 */
	public void setData(TradeQuery query, List<Integer> columns) {
		this.query = query;
		this.columns.clear();
		this.columns.addAll(columns);
	}

	@Override
	public int getCount() {
		// Zero rows until setData supplies a query, so getView is not reached before then.
		return query == null ? 0 : query.getRowCount();
	}

	/** 返回整个查询结果 */
	@Override
	public Object getItem(int position) {
		return query;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 列表位置对应的记录行，没有时为 -1 */
	public int getQueryIndex(int listPos) {
		return listPos >= 0 && listPos < getCount() ? listPos : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.trade_table_row, parent, false);
		// Leaves the query's cursor on the last row drawn.
		query.setIndex(position);
		for (int i = 0; i < CELLS.length; i++) {
			String text = null;
			// Cell i joins columns 2i and 2i+1: with columns [3, 5, 7] the first cell shows
			// "v3/v5", the second "v7", and the third is hidden.
			for (int c = i * 2; c < i * 2 + 2 && c < columns.size(); c++) {
				String value = query.getInfoByParam(query.getColumns().get(columns.get(c)));
				text = text == null ? value : text + "/" + value;
			}
			TextView cell = (TextView) row.findViewById(CELLS[i]);
			cell.setVisibility(text == null ? View.GONE : View.VISIBLE);
			cell.setText(text);
		}
		return row;
	}
}
