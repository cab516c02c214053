/*
 * Table page with an option button on each row. createTableAdapter takes the subclass's
 * OptionAdapter and attaches an OptionSelectListener, which calls onOptionSelected with the row
 * position. That method asks for confirmation and passes the same position to getConfirmMessage
 * and onOptionSubmit.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wellebex.winner.application.hsactivity.trade.base.items.OptionAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeTableAdapter;

/**
 * 每行带操作按钮的表格页面：点击按钮先确认，确认后把查询结果的游标移到该行，再 onOptionSubmit。
 */
public abstract class AbstractTradeOptionActivity extends WinnerTradeTablePage {

	protected abstract OptionAdapter createOptionAdapter();

	/** function: 操作序号（默认适配器只有一个操作，为 0） */
	protected abstract void onOptionSubmit(int function, int pos);

	protected abstract String getConfirmMessage(int action, int pos);

	@Override
	protected TradeTableAdapter createTableAdapter() {
		OptionAdapter adapter = createOptionAdapter();
		adapter.setOnOptionClickListener(new OptionSelectListener(this));
		return adapter;
	}

	/**
	 * Both the message and the submit use action 0, which matches the single option of the default
	 * adapter.
	 */
	void onOptionSelected(final int position) {
		new AlertDialog.Builder(this).setTitle(getConfirmTitleRes())
				.setMessage(getConfirmMessage(0, position))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The adapter maps the list position to the query's own row index. The
						// cursor is moved before onOptionSubmit so that reading the query item
						// inside it gives the chosen row.
						getQueryItem(position).setIndex(getTableAdapter().getQueryIndex(position));
						onOptionSubmit(0, position);
					}
				}).setNegativeButton(android.R.string.cancel, new EmptyDialogListener(this)).show();
	}
}
