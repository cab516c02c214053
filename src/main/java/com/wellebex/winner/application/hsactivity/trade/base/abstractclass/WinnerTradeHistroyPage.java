/*
 * History query page. initTradeHelper builds the configured IHistoryQuery before any content
 * exists. onCreateContent then adds a date bar above the table with both dates set to today. The
 * search button calls refreshPacket, and createPacket builds the packet from the two date texts.
 * Tapping a date opens a picker seeded from that field, and the choice is written back as
 * yyyyMMdd.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.config.TradeActivityConfig;
import com.wellebex.winner.application.hsactivity.trade.base.interfaces.IHistoryQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史查询页面：表格上方是起止日期（点击选择）和"查询"按钮，查询包由配置的 IHistoryQuery 生成。
 */
public class WinnerTradeHistroyPage extends WinnerTradeTablePage {

	private IHistoryQuery historyQuery;
	private EditText beginDate;
	private EditText endDate;

	@Override
	protected void initTradeHelper() {
		ActivityConfig config = getActivityConfig();
		if (config instanceof TradeActivityConfig) {
			Class<?> clazz = ((TradeActivityConfig) config).getHelperClass();
			// Only a helper class that implements IHistoryQuery is built. It needs a public
			// constructor taking AbstractTradePage, and this page is passed to it.
			if (IHistoryQuery.class.isAssignableFrom(clazz)) {
				try {
					historyQuery = (IHistoryQuery) clazz.getConstructor(AbstractTradePage.class).newInstance(this);
				} catch (Exception e) {
					// If construction fails, historyQuery stays null, so createPacket returns
					// null.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		View bar = getLayoutInflater().inflate(R.layout.winner_trade_histroy_bar, null);
		((ViewGroup) findViewById(R.id.trade_list_root)).addView(bar, 0);
		beginDate = (EditText) bar.findViewById(R.id.trade_histroy_begin);
		endDate = (EditText) bar.findViewById(R.id.trade_histroy_end);
		// Formatted as yyyyMMdd, the same form that showDatePicker parses and
		// HistoryDateSetListener writes.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		beginDate.setText(today);
		endDate.setText(today);
		View.OnClickListener listener = new HistoryClickListener(this);
		beginDate.setOnClickListener(listener);
		endDate.setOnClickListener(listener);
		bar.findViewById(R.id.trade_histroy_search).setOnClickListener(listener);
	}

	@Override
	protected TablePacket createPacket() {
		// Uses the current text of both fields, so a search sends whatever is typed there.
		return historyQuery == null ? null
				: historyQuery.loadHistroy(beginDate.getText().toString(), endDate.getText().toString());
	}

	void search() {
		refreshPacket();
	}

	/** 以输入框中的日期（yyyyMMdd，否则今天）打开日期选择 */
	void showDatePicker(EditText text) {
		Calendar date = Calendar.getInstance();
		String value = text.getText().toString();
		// Only exactly eight digits are parsed, and any other text keeps today. The month is
		// stored from 0, so text ending in 0315 sets Calendar month 2, day 15.
		if (value.matches("\\d{8}")) {
			date.set(Integer.parseInt(value.substring(0, 4)), Integer.parseInt(value.substring(4, 6)) - 1,
					Integer.parseInt(value.substring(6)));
		}
		new DatePickerDialog(this, new HistoryDateSetListener(this, text), date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH)).show();
	}
}
