/*
 * Shows the detail area below the time-share chart and fans quote data out to whichever detail
 * views suit the current code. setCodeInfo decides from the market and kind which of the index,
 * futures and option views are visible and keeps the visible ones in viewers; the QuoteViewer
 * calls are then forwarded to that list. When a fields snapshot arrives it sends extra field
 * requests for indexes and options, whose answers come back to handleMessage on the main thread.
 * The two buttons open the tick detail page or a history trend dialog, and the dialog's day
 * changes come back to handleMessage as message 9996.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.HistoryTrendDialog;
import com.wellebex.winner.application.hsactivity.quote.colligate.QuoteViewer;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.push.QuoteSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 分时图下方：按代码种类显示指数、期货或期权的详细信息，以及“成交明细”“历史走势”两个按钮。
 * 指数另请求对照指数的成交和委买委卖，期权另请求合约要素，应答只交给详细信息视图。
 */
public class FenshiMainView extends LinearLayout implements QuoteViewer, View.OnClickListener,
		Handler.Callback {
	/**
	 * Extra fields asked for the related index codes that the lower index view reports.
	 */
	private static final byte[] INDEX_FIELDS = { QuotePacket.F_VOLUME, QuotePacket.F_BUY_COUNT1,
			QuotePacket.F_SELL_COUNT1 };
	/**
	 * Contract fields asked for an option; the option view receives fields only from this answer.
	 */
	private static final byte[] OPTION_FIELDS = { QuotePacket.F_UNDERLYING_NAME,
			QuotePacket.F_UNDERLYING_CODE, QuotePacket.F_OPTION_UNIT, QuotePacket.F_EXERCISE_PRICE,
			QuotePacket.F_EXERCISE_DATE, QuotePacket.F_EXPIRE_DATE };

	/** 代码类型的低字节：期权 */
	private static final int OPTION_KIND = 0x0C;

	/**
	 * Code currently shown; null until the first setCodeInfo.
	 */
	private CodeInfo codeInfo;
	/**
	 * Visible detail views in show order; onFieldsData, onRealTimeData and the fields answer all
	 * go to these.
	 */
	private final List<QuoteViewer> viewers = new ArrayList<QuoteViewer>();
	/**
	 * Bound to the main looper, so network answers and dialog messages run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Created on each history button press; handleMessage updates it when a 772 answer arrives.
	 */
	private HistoryTrendDialog historyDialog;

	public FenshiMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void init(Context context) {
		inflate(context, R.layout.quote_fenshi_main_view, this);
		findViewById(R.id.tick_detail_button).setOnClickListener(this);
		findViewById(R.id.history_trend_button).setOnClickListener(this);
	}

	/** 换了代码时按种类显示对应的详细信息视图 */
	void setCodeInfo(CodeInfo codeInfo) {
		// The same code leaves the views and the viewers list as they are; the first call never
		// returns here because equals(null) is false.
		if (codeInfo.equals(this.codeInfo)) {
			return;
		}
		this.codeInfo = codeInfo;
		// Cleared first because show rebuilds the list from the views made visible.
		viewers.clear();
		boolean index = isIndex();
		// Futures are recognised by market 0x4000 alone, while index and option also check the
		// kind.
		boolean futures = codeInfo.getMarket() == 0x4000;
		show(R.id.index_detail_right, index);
		show(R.id.index_detail_down, index);
		show(R.id.future_detail_right, futures);
		show(R.id.future_detail_down, futures);
		show(R.id.option_detail_down, isOption());
	}

	private boolean isIndex() {
		return codeInfo.getMarket() == 0x1000 && codeInfo.getKind() == 0;
	}

	private boolean isOption() {
		return codeInfo.getMarket() == 0x1000 && codeInfo.getKind() == OPTION_KIND;
	}

	/**
	 * Every id is shown or hidden on each call, so views of the previous code type are hidden
	 * again.
	 */
	private void show(int id, boolean shown) {
		View view = findViewById(id);
		view.setVisibility(shown ? VISIBLE : GONE);
		if (shown) {
			// Each shown view must implement QuoteViewer, or this cast throws.
			viewers.add((QuoteViewer) view);
		}
	}

	private StockItem stock() {
		// Assumes the context is an AbstractStockActivity and reads its current stock.
		return ((AbstractStockActivity) getContext()).stock;
	}

	@Override
	public void showNoData() {
		for (QuoteViewer viewer : viewers) {
			viewer.showNoData();
		}
	}

	@Override
	public void onStockChanged(StockItem item) {
		for (QuoteViewer viewer : viewers) {
			viewer.onStockChanged(item);
		}
	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		for (QuoteViewer viewer : viewers) {
			viewer.onRealTimeData(item, packet);
		}
	}

	@Override
	public void onFieldsData(StockItem item, QuoteFieldsPacket packet) {
		// 期权的合约要素只在下面 OPTION_FIELDS 的应答里
		if (!isOption()) {
			for (QuoteViewer viewer : viewers) {
				viewer.onFieldsData(item, packet);
			}
		}
		// 指数的对照指数在下方视图收到本指数的字段后才知道
		if (isIndex()) {
			// The index view's getCodeInfos supplies the related codes, which it knows only after
			// receiving this index's fields.
			List<CodeInfo> codes = ((QuoteSubscriber) findViewById(R.id.index_detail_down)).getCodeInfos();
			NetworkSender.sendQuoteFieldsRequest(codes, INDEX_FIELDS, null, handler);
		} else if (isOption()) {
			NetworkSender.sendQuoteFieldsRequest(Collections.singletonList(codeInfo), OPTION_FIELDS, null, handler);
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than the tick detail button is treated as the history trend button.
		if (v.getId() == R.id.tick_detail_button) {
			Intent intent = new Intent();
			intent.putExtra("stock_key", stock());
			ActivityNavigator.forward((Activity) getContext(), "1-11", intent);
		} else {
			historyDialog = new HistoryTrendDialog(getContext());
			// The dialog sends its day changes to this view's handler as message 9996.
			historyDialog.setHandler(handler);
			historyDialog.showQuoteItem(stock());
			historyDialog.show();
		}
	}

	/** 历史走势对话框的翻日（9996），以及本视图所发请求的应答 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj instanceof INetworkEvent) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			// Failed or empty answers are consumed without any message or retry.
			if (event.getReturnCode() != 0 || event.getMessageBody() == null) {
				return true;
			}
			// 772 answers update the history dialog; 1039 answers are parsed as a fields snapshot
			// and given to the visible detail views.
			if (event.getFunctionId() == 772) {
				historyDialog.updateTrend(new QuoteHisTrendPacket(event.getMessageBody()));
			} else if (event.getFunctionId() == 1039) {
				QuoteFieldsPacket packet = new QuoteFieldsPacket(event.getMessageBody());
				for (QuoteViewer viewer : viewers) {
					viewer.onFieldsData(stock(), packet);
				}
			}
		} else if (msg.what == 9996) {
			// arg1 carries the day step requested by the dialog.
			requestHistory(msg.arg1);
		}
		// Always reports the message as handled, including unknown ones.
		return true;
	}

	/** 从对话框当前的日期（还没有时从今天）移 step 天，step 0 且还没有日期时取前一天；不请求今天以后 */
	private void requestHistory(int step) {
		long date = historyDialog.getDate();
		Calendar day = Calendar.getInstance();
		if (date > 0) {
			// The stored yyyymmdd is split with division and remainder; the month has 1 subtracted
			// because Calendar months count from zero.
			day.set((int) (date / 10000), (int) (date / 100 % 100) - 1, (int) (date % 100));
		}
		// Without a dialog date the step is ignored and the request is for yesterday; with a date
		// the step, for example -1 or 1, moves from it.
		day.add(Calendar.DAY_OF_MONTH, date > 0 ? step : -1);
		// A day later than now is not requested.
		if (day.after(Calendar.getInstance())) {
			return;
		}
		// The day is rebuilt as yyyymmdd, adding 1 back to the zero-based month.
		int yyyymmdd = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100
				+ day.get(Calendar.DAY_OF_MONTH);
		NetworkSender.requestHisTrend(codeInfo, yyyymmdd, handler);
	}
}
