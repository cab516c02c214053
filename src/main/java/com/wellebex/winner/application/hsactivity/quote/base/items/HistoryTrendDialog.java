/*
 * Shows a history intraday chart for one stock in a dialog and lets the user step between dates.
 * The dialog loads no data itself: requestMove sends a message carrying the step to the handler
 * given by setHandler, and results come back through updateTrend. showQuoteItem must run before
 * updateTrend, because updateTrend writes the historical previous close into the stock item that
 * showQuoteItem creates. show() requests step 0, so a handler must already be set for the chart to
 * fill on opening.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateFenshiView;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.CommonUtils;

/**
 * 历史走势对话框
 */
public class HistoryTrendDialog extends Dialog {
	private ColligateFenshiView fenshiView;
	private View.OnClickListener clickListener = new HistoryTrendClickListener(
			this);

	public long getDate() {
		return date;
	}

	/**
	 * -1 until the first updateTrend, then the date exactly as the packet reports it.
	 */
	long date = -1;
	TextView dateView;
	private Handler handler;
	private StockItem quoteItem;

	public HistoryTrendDialog(Context context) {
		super(context, R.style.menuDialog);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.quote_histroy_trend_view, null);
		setContentView(layout);
		layout.findViewById(R.id.histroy_trend_prev).setOnClickListener(
				clickListener);
		layout.findViewById(R.id.histroy_trend_next).setOnClickListener(
				clickListener);
		dateView = (TextView) layout.findViewById(R.id.date_tv);
		fenshiView = (ColligateFenshiView) layout
				.findViewById(R.id.fenshi_view);
		fenshiView.setHistoryMode(true);
		setupWindow();
	}

	/**
	 * Both orientations size the height from the shorter display side minus 60dp and a 10dp
	 * margin, and the width from the display width minus the margin. Example at 3px per dp on a
	 * 1080x1920 portrait screen: height 1080-180-30 = 870 and width 1050.
	 */
	private void setupWindow() {
		setCanceledOnTouchOutside(true);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = 0;// 新位置Y坐标
		int margin = CommonUtils.dipToPx(getContext(), 10);
		// 判断横竖屏返回的高度
		if (width > height) {
			lp.height = height
					- CommonUtils.dipToPx(getContext(), 60) - margin;
			lp.width = width - margin;
		} else {
			lp.height = width - CommonUtils.dipToPx(getContext(), 60) - margin;
			lp.width = width - margin;
		}
        lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Pending move messages are removed first, so a tap that has not been handled yet is replaced
	 * by the newest one; message code 9996 carries the step in arg1, and without a handler the
	 * call does nothing.
	 */
	public void requestMove(int step) {
		if (handler != null) {
			handler.removeMessages(9996);
			Message msg = new Message();
			msg.what = 9996;
			msg.arg1 = step;
			handler.sendMessage(msg);
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void updateTrend(QuoteHisTrendPacket packet) {
		date = packet.getDate();
		if(handler!=null){
			handler.post(new HistoryTrendDateUpdater(this));
		}
		// quoteItem stays null until showQuoteItem has run, so calling updateTrend earlier throws
		// here.
		quoteItem.setPreClosePrice(packet.getPreClosedPrice());
		fenshiView.setHisTrendData(packet, quoteItem.getCodeInfo());
		fenshiView.postInvalidate();
	}

	/**
	 * Copies only code, flag and name into a fresh StockItem, so updateTrend can set a historical
	 * previous close without changing the caller's item.
	 */
	public void showQuoteItem(StockItem stockItem) {
		if(fenshiView != null) {
			quoteItem = new StockItem();
			quoteItem.setCodeInfo(stockItem.getCodeInfo());
			quoteItem.setStockFlag(stockItem.getStockFlag());
			quoteItem.setStockName(stockItem.getStockName());
			fenshiView.setStockItem(quoteItem);
		}
	}

	@Override
	public void show() {
		// Step 0 asks for the current date, so the chart has data when it opens.
		requestMove(0);
		super.show();
	}
}
