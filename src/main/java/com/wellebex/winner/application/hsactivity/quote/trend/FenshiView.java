/*
 * Draws the time-share chart, adds a cross line while a finger is on it, and refreshes the trend
 * when this stock is pushed. Trend and lead-trend answers are set by the page through setTrendData
 * and setLeadTrendData. Touch events set zooming, which the page reads through isZooming, and
 * redraw the line at the finger's x. While its window is visible the view is registered for
 * pushes; a push for its stock triggers a new trend request whose answer goes to the
 * FenshiActivity's handler.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateFenshiView;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.push.QuoteSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时页的走势图。手指按在图上时显示十字线（此时页面不响应滑动切换）；
 * 收到本股票的主推时重新请求当日走势。
 */
public class FenshiView extends ColligateFenshiView implements QuoteSubscriber {
	/**
	 * True from press until release or cancel; onDraw draws the line only then.
	 */
	private boolean zooming;
	private float touchX;

	public FenshiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setStock(StockItem stock) {
		setStockItem(stock);
	}

	boolean isZooming() {
		return zooming;
	}

	void setTrendData(QuoteTrendPacket packet, CodeInfo codeInfo) {
		setTrend(packet, codeInfo);
	}

	synchronized void setLeadTrendData(QuoteLeadTrendPacket packet, CodeInfo codeInfo) {
		// An answer for another code yields an empty array, so leads is cleared rather than left
		// stale.
		int n = packet.setAnsCodeInfo(codeInfo) ? packet.getPointCount() : 0;
		float[] values = new float[n];
		for (int i = 0; i < n; i++) {
			values[i] = packet.getLeadValue(i);
		}
		// Replaced as a whole array under the view's lock, since it is a superclass field read
		// when drawing.
		leads = values;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Down and move keep the line showing; up or cancel hides it on the next draw.
		zooming = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		touchX = event.getX();
		invalidate();
		// Every touch is consumed, so the chart receives the whole gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (zooming) {
			paint.setColor(Color.WHITE);
			canvas.drawLine(touchX, 0, touchX, getHeight(), paint);
		}
	}

	@Override
	public List<CodeInfo> getCodeInfos() {
		List<CodeInfo> codes = new ArrayList<CodeInfo>();
		if (stockItem != null) {
			codes.add(stockItem.getCodeInfo());
		}
		return codes;
	}

	@Override
	public void onRtdPacket(QuoteRtdAutoPacket packet) {
		// A push is not applied directly; it only causes a fresh request for the day's trend of
		// the matching stock.
		if (stockItem != null && packet.setAnsCodeInfo(stockItem.getCodeInfo())) {
			NetworkSender.requestTrend(stockItem.getCodeInfo(), ((FenshiActivity) getContext()).handler);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Registered only while visible, so hidden charts send no trend requests.
		if (visibility == VISIBLE) {
			PushRegistry.register(this);
		} else {
			PushRegistry.unregister(this);
		}
	}
}
