/*
 * Copies one code's trend points into arrays with setTrend and draws them in onDraw. Both methods
 * are synchronized, so a frame never mixes arrays from two packets. The top 70% of the height
 * holds the price lines around a middle price, and the volume bars sit 4 px below that. Point i is
 * drawn at x = i * width / 240, so a full day spans the width and a partial day fills only the
 * left side.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.AbstractTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.PriceColorUtil;

import java.text.DecimalFormat;

/**
 * 分时走势图：上部为价格线（白）和均价线（黄），以昨收为中轴；下部为每分钟成交量。
 * 非历史模式另画一条最新价虚线。一天按 241 个分钟点排开。
 */
public class ColligateFenshiView extends View {
	/**
	 * 241 points make 240 gaps across the view's width.
	 */
	private static final int DAY_POINTS = 241;

	protected StockItem stockItem;
	protected int pointCount;
	protected float[] prices = new float[0];
	protected float[] averages = new float[0];
	protected long[] volumes = new long[0];
	/** 领先指标，没有时为 null */
	protected float[] leads;
	private boolean historyMode;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColligateFenshiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20);
	}

	public void setHistoryMode(boolean historyMode) {
		this.historyMode = historyMode;
	}

	public void setStockItem(StockItem stockItem) {
		this.stockItem = stockItem;
	}

	public void setHisTrendData(QuoteHisTrendPacket packet, CodeInfo codeInfo) {
		setTrend(packet, codeInfo);
	}

	/** 取出该代码的走势点；包中没有该代码时清空 */
	protected synchronized void setTrend(AbstractTrendPacket packet, CodeInfo codeInfo) {
		// A packet without this code gives n = 0, which clears the chart.
		int n = packet.setAnsCodeInfo(codeInfo) ? packet.getPointCount() : 0;
		float[] p = new float[n];
		float[] a = new float[n];
		long[] v = new long[n];
		for (int i = 0; i < n; i++) {
			p[i] = packet.getPrice(i);
			a[i] = packet.getAveragePrice(i);
			v[i] = packet.getVolume(i);
		}
		// The new arrays are assigned only after they are filled, and pointCount is assigned last
		// to match them.
		prices = p;
		averages = a;
		volumes = v;
		pointCount = n;
	}

	private float preClose() {
		return stockItem == null ? 0 : stockItem.getPrevClosePrice();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float priceBottom = getHeight() * 0.7f;
		float volumeTop = priceBottom + 4;
		float preClose = preClose();
		// 纵轴以昨收为中轴，上下取离昨收最远的价格；没有昨收时以首点为中轴
		float middle = preClose > 0 ? preClose : (pointCount > 0 ? prices[0] : 0);
		float range = 0;
		// Starting at 1 keeps the bar-height division valid when every volume is 0.
		long maxVolume = 1;
		for (int i = 0; i < pointCount; i++) {
			// range is the largest distance of any price, average or lead value from the middle.
			// With middle 10 and prices from 9.8 to 10.3, range is 0.3 and the axis labels read
			// 10.3, 10 and 9.7.
			range = Math.max(range, Math.abs(prices[i] - middle));
			range = Math.max(range, Math.abs(averages[i] - middle));
			if (leads != null && i < leads.length) {
				range = Math.max(range, Math.abs(leads[i] - middle));
			}
			maxVolume = Math.max(maxVolume, volumes[i]);
		}
		// A flat or empty chart still gets a span: 1% of the middle, so 0.1 for a middle of 10, or
		// 1 when there is no middle price.
		if (range == 0) {
			range = middle > 0 ? middle * 0.01f : 1;
		}
		float step = width / (DAY_POINTS - 1);
		// The range maps onto half the price area. For a height of 500, priceBottom is 350, and a
		// range of 0.3 gives about 583 px per price unit.
		float scale = priceBottom / 2 / range;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, width - 1, priceBottom, paint);
		canvas.drawLine(0, priceBottom / 2, width, priceBottom / 2, paint);
		canvas.drawRect(0, volumeTop, width - 1, getHeight() - 1, paint);

		drawLine(canvas, prices, Color.WHITE, middle, scale, step, priceBottom / 2);
		drawLine(canvas, averages, Color.YELLOW, middle, scale, step, priceBottom / 2);
		if (leads != null) {
			drawLine(canvas, leads, Color.MAGENTA, middle, scale, step, priceBottom / 2);
		}
		float volumeHeight = getHeight() - 1 - volumeTop;
		for (int i = 0; i < pointCount; i++) {
			// Each bar is colored by comparing its price with the previous point; the first point
			// is compared with the middle.
			paint.setColor(PriceColorUtil.getPriceColor(prices[i], i == 0 ? middle : prices[i - 1]));
			// Bar height is proportional to volume / maxVolume, so the largest volume fills the
			// whole volume area.
			canvas.drawLine(i * step, getHeight() - 1, i * step,
					getHeight() - 1 - volumes[i] * volumeHeight / maxVolume, paint);
		}
		// In live mode, the latest price is drawn as a cyan dashed line of 6 px dashes with 6 px
		// gaps.
		if (!historyMode && pointCount > 0) {
			float y = priceBottom / 2 - (prices[pointCount - 1] - middle) * scale;
			paint.setColor(Color.CYAN);
			for (float x = 0; x < width; x += 12) {
				canvas.drawLine(x, y, x + 6, y, paint);
			}
		}
		// 左侧最高、昨收、最低价
		paint.setStyle(Paint.Style.FILL);
		DecimalFormat format = QuoteSimpleInitPacket.getDecimalFormat(
				stockItem == null ? null : stockItem.getCodeInfo());
		paint.setColor(PriceColorUtil.RISE);
		// The labels are middle plus and minus range, so the top and bottom labels are always
		// symmetric about the middle.
		canvas.drawText(format.format(middle + range), 2, paint.getTextSize(), paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawText(format.format(middle), 2, priceBottom / 2 - 2, paint);
		paint.setColor(PriceColorUtil.FALL);
		canvas.drawText(format.format(middle - range), 2, priceBottom - 2, paint);
	}

	private void drawLine(Canvas canvas, float[] values, int color, float middle, float scale,
			float step, float centerY) {
		paint.setColor(color);
		// Using the shorter length lets a leads array that is shorter or longer than the trend be
		// drawn without an index error.
		int n = Math.min(pointCount, values.length);
		// Segments start at index 1, so a single point draws no line.
		for (int i = 1; i < n; i++) {
			canvas.drawLine((i - 1) * step, centerY - (values[i - 1] - middle) * scale, i * step,
					centerY - (values[i] - middle) * scale, paint);
		}
	}
}
