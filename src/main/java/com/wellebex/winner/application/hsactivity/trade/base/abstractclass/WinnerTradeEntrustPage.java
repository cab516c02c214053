/*
 * Base for entrust pages. onPageCreate sets the layout and lets the subclass create the business.
 * It then adds the business's form to the container and wires the date fields, buttons and list.
 * The list query comes from the business, is sent with networkHandler, and its reply fills the
 * list in onNetworkEvent. The business's own requests use getPageHandler, and their replies reach
 * handleEvent. Form reads and writes go through entrustView, so they need a business; writes are
 * posted to the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.trade.base.business.EntrustBusinessBase;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeTableAdapter;
import com.wellebex.winner.application.hsactivity.trade.items.TradeEntrustMainView;
import com.wellebex.winner.network.NetworkSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托页面的基类：上方是业务提供的委托表单（放入 trade_entrust_container），下方是查询列表
 * trade_list。列表查询经 networkHandler 回到 onNetworkEvent；业务的请求经 getPageHandler()
 * 回到 handleNetworkEvent，再交给业务的 handleEvent。
 */
public abstract class WinnerTradeEntrustPage extends AbstractTradePage {

	/** 页面的业务 */
	protected EntrustBusinessBase entrustBusiness;
	/** 最近一次列表查询的结果（三个名字指同一个对象） */
	protected TablePacket infoPacket;
	public TablePacket entrustApi;
	TablePacket queryResult;
	/**
	 * Null until onPageCreate runs with a business. The field accessors below use it without a
	 * null check.
	 */
	TradeEntrustMainView entrustView;
	/** 正在选择日期的字段 */
	TradeFieldType dateField;

	/**
	 * Returned by getPageHandler in place of networkHandler, so business replies stay apart from
	 * the list query reply.
	 */
	private final Handler entrustHandler = new EntrustMessageHandler(this);
	/**
	 * Created on the first successful list reply and reused after that.
	 */
	private TradeTableAdapter listAdapter;

	protected abstract int getLayoutId();

	/** 建立业务并赋给 entrustBusiness */
	protected abstract void createBusiness();

	@Override
	protected void initTradeHelper() {
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		onPageCreate(savedInstanceState);
	}

	public void onPageCreate(Bundle savedInstanceState) {
		// The layout is set first, because createBusiness and the view lookups below need its
		// views.
		setContentView(getLayoutId());
		createBusiness();
		// Without a business the form part is skipped. The buttons and list are still wired, but
		// no query is sent because buildQueryPacket returns null.
		if (entrustBusiness != null) {
			entrustView = entrustBusiness.onCreateEntrustMain();
			entrustView.setViewConfigListener(new EntrustViewConfigListener(this));
			((ViewGroup) findViewById(R.id.trade_entrust_container)).addView(entrustView);
			// Only begindate and enddate open a picker. A form that lacks one of them gets no
			// listener for it.
			for (final TradeFieldType field : new TradeFieldType[] { TradeFieldType.begindate, TradeFieldType.enddate }) {
				final TextView dateView = entrustView.getTextView(field);
				if (dateView != null) {
					dateView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records which field the picker fills, because EntrustDateSetListener
							// reads dateField when a date is chosen.
							dateField = field;
							inputText = (EditText) dateView;
							showDialog(4);
						}
					});
				}
			}
		}
		View.OnClickListener buttonListener = new EntrustButtonClickListener(this);
		findViewById(R.id.trade_submit).setOnClickListener(buttonListener);
		findViewById(R.id.trade_reset).setOnClickListener(buttonListener);
		initTabs();
	}

	/** 设置列表点击并重新查询列表（提交成功后业务也会调用） */
	public void initTabs() {
		((ListView) findViewById(R.id.trade_list)).setOnItemClickListener(new EntrustItemClickListener(this));
		// Each call sets the listener again, and the new one replaces the old. Calling this after
		// a submit therefore re-queries the list without stacking listeners.
		sendQueryPacket(buildQueryPacket());
	}

	public TablePacket buildQueryPacket() {
		return entrustBusiness == null ? null : entrustBusiness.onListQuery();
	}

	public void sendQueryPacket(TablePacket packet) {
		if (packet != null) {
			// A null packet is skipped without sending; this happens, for example, when there is
			// no business.
			NetworkSender.send(packet, networkHandler, true);
		}
	}

	@Override
	public Handler getPageHandler() {
		// Business requests sent with this handler have their replies routed to
		// handleNetworkEvent, not to the list code.
		return entrustHandler;
	}

	/** 列表查询的应答 */
	@Override
	protected void onNetworkEvent(INetworkEvent event) {
		TradeQuery result = new TradeQuery(event.getMessageBody());
		// On any error number other than "0" the message is shown, and the previous list and
		// result fields are kept.
		if (!"0".equals(result.getErrorNo())) {
			showMessage(result.getErrorInfo());
			return;
		}
		infoPacket = entrustApi = queryResult = result;
		if (listAdapter == null) {
			listAdapter = new TradeTableAdapter(this);
			((ListView) findViewById(R.id.trade_list)).setAdapter(listAdapter);
		}
		// 显示带标题的列；都没有标题时显示各列
		List<Integer> columns = new ArrayList<Integer>();
		int[] titled = result.getListIndexs();
		// For example, list indexes {2, 0} show column 2 and then column 0. With no indexes and 4
		// columns, columns 0 to 3 are shown in order.
		for (int i = 0; i < (titled == null ? result.getColumns().size() : titled.length); i++) {
			columns.add(titled == null ? i : titled[i]);
		}
		listAdapter.setData(result, columns);
		listAdapter.notifyDataSetChanged();
	}

	/** 业务请求的应答 */
	void handleNetworkEvent(INetworkEvent event) {
		// Replies that arrive without a business are ignored.
		if (entrustBusiness != null) {
			entrustBusiness.handleEvent(event);
		}
	}

	String getCodeParamName() {
		// Null without a business. Otherwise it returns whatever parameter name the business gives
		// from getListParam.
		return entrustBusiness == null ? null : entrustBusiness.getListParam();
	}

	void onCodeSelected(String code) {
		setFieldValue(TradeFieldType.code, code);
	}

	void applyViewConfig(TradeViewConstants viewConfig) {
		// No null check is needed here, because this is reached only through the listener attached
		// after the business's form exists.
		entrustBusiness.onEntrustViewAction(viewConfig);
	}

	/** 防止连续点击：禁用一秒 */
	void protectedView(View view) {
		// The view is disabled at once and re-enabled by EnableViewRunnable after 1000 ms, so taps
		// within that second are ignored.
		view.setEnabled(false);
		view.postDelayed(new EnableViewRunnable(this, view), 1000);
	}

	void submit() {
		// The business supplies the confirm text. OK leads to onEntrustConfirmed and the
		// business's onSubmit; cancel does nothing.
		new AlertDialog.Builder(this).setTitle(getConfirmTitleRes()).setMessage(entrustBusiness.getEntrustConfirmMsg())
				.setPositiveButton(android.R.string.ok, new EntrustConfirmListener(this))
				.setNegativeButton(android.R.string.cancel, new EmptyDialogListener(this)).show();
	}

	void reset() {
		clearEntrustInput();
	}

	void onEntrustConfirmed() {
		entrustBusiness.onSubmit();
	}

	@Override
	protected DatePickerDialog.OnDateSetListener createDateSetListener() {
		return new EntrustDateSetListener(this);
	}

	/** 可在任意线程调用 */
	public void setFieldValue(TradeFieldType field, String value) {
		// runOnUiThread runs the write at once on the UI thread and posts it from any other
		// thread. A read right after a background call may therefore still see the old text.
		runOnUiThread(new SetFieldValueRunnable(this, field, value));
	}

	public String getFieldValue(TradeFieldType field) {
		// Reads the view directly, without posting, unlike setFieldValue.
		return getFieldView(field).getText().toString();
	}

	public TextView getFieldView(TradeFieldType field) {
		return entrustView.getTextView(field);
	}

	public Spinner getSpinner(TradeFieldType field) {
		return entrustView.getSpinner(field);
	}

	public String getSpinnerValue(TradeFieldType field) {
		Object item = getSpinner(field).getSelectedItem();
		// No selection gives an empty string, never null.
		return item == null ? "" : item.toString();
	}

	public String getSelectedText(TradeFieldType field) {
		return getSpinnerValue(field);
	}

	/** 选中文字以 value 结尾的一项 */
	public void setSpinnerSelection(TradeFieldType field, String value) {
		Spinner spinner = getSpinner(field);
		// A null value selects nothing. The first item whose text ends with value wins; for
		// example, with items "SH-A" and "SZ-A", value "A" picks "SH-A".
		for (int i = 0; value != null && i < spinner.getCount(); i++) {
			if (String.valueOf(spinner.getItemAtPosition(i)).endsWith(value)) {
				// The index is found now but selected on the UI thread. If nothing matches, the
				// spinner keeps its current selection.
				runOnUiThread(new SelectSpinnerItemRunnable(this, field, i));
				return;
			}
		}
	}

	public void setEntrustFieldAdapter(TradeFieldType field, SpinnerAdapter adapter) {
		// Sets the adapter directly, unlike setFieldValue, which posts its write.
		getSpinner(field).setAdapter(adapter);
	}

	public void clearEntrustInput() {
		entrustView.clearAll();
	}

	public void resetEntrustForm() {
		clearEntrustInput();
	}
}
