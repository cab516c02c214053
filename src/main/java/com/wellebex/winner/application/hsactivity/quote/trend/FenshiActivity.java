/*
 * Shows the intraday price trend for one stock, with a head view above the trend chart. Data is
 * requested when the window is attached and again on each later resume. In real-time mode this is
 * a combined request carrying the head view's field ids; otherwise it is a plain trend request.
 * Replies go to the handler, and updateTrend and updateLeadTrend take trend packets, update the
 * shared stock and redraw the chart. Orientation changes are handled in place: landscape hides the
 * header, footer and switch views and goes full screen.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.colligate.QuoteChangeCallback;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时走势
 */
public class FenshiActivity extends AbstractStockActivity {

	/**
	 * The orientation at setup, which onDestroy compares with the current one to decide whether to
	 * store the stock in the intent.
	 */
	private int initialOrientation = Configuration.ORIENTATION_PORTRAIT;

	ColligateHeadView colligateHeadView;
	private FenshiView fenshiView;
	private List<Byte> byteList;
	private FenshiMainView fenshiMainView;
	/**
	 * The first resume comes before the window is attached, so this flag stops onResume from
	 * requesting before onAttachedToWindow makes the first request.
	 */
	private boolean attached;

	private QuoteChangeCallback headListener = new FenshiHeadListener(FenshiActivity.this);

	// 用于处理网络请求返回的数据
	public Handler handler = new FenshiHandler(FenshiActivity.this);

	/**
	 * 请求分时数据
	 */
	private void requestTrendData() {
		showProgressDialog();
		// byteList comes from initByteList, which onResume runs before any request.
		NetworkSender.requestComboTrend(stock.getCodeInfo(), byteList, null, handler);
	}

	private void requestLocalTrendData() {
		colligateHeadView.showNoData();
		refreshTitle();
		NetworkSender.requestTrend(stock.getCodeInfo(), handler);
	}

	private void initByteList() {
		byteList = new ArrayList<Byte>();
		if (colligateHeadView != null) {
			colligateHeadView.fillFieldIds(stock, byteList);
		}
	}

	/**
	 * 禁用或者恢复手势滑动事件
	 */
	@Override
	protected boolean isGestureEnabled() {
		// Returns false while the chart reports a zoom in progress, so gestures are off until the
		// zoom ends.
		return !fenshiView.isZooming();
	}

	/**
	 * 布局切换，此处有两个布局：横屏，竖屏，切换时会以Configuration的值作为标识。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 全屏设置
		applyFullScreen();

		// 布局切换
		if (newConfig != null) {
			updateLayoutForOrientation(newConfig);

			// 横竖屏不同模式视图控制
			if (colligateHeadView != null)
				colligateHeadView.setViewMode(newConfig.orientation);
		}
	}

	/**
	 * 记录初始屏幕方向并初始化视图
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void initActivity(Bundle savedInstanceState) {

		initialOrientation = getResources().getConfiguration().orientation;
		super.initActivity(savedInstanceState);

		Intent intent = getIntent();
		initViews(intent);

	}

	/**
	 * 根据Intent初始化视图
	 * 
	 * @param intent
	 */
	private void initViews(Intent intent) {

		// 全屏设置
		applyFullScreen();

		// 设置视图
		setContentView(R.layout.quote_trend_activity);

		// 顶部视图
		colligateHeadView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
		colligateHeadView.onStockChanged(stock);
		colligateHeadView.setSwitchListener(headListener);

		// 主视图
		fenshiMainView = (FenshiMainView) findViewById(R.id.fenshi_main_view);
		fenshiMainView.init(getApplicationContext());

		// 分时视图
		fenshiView = (FenshiView) findViewById(R.id.fenshi_view);
		fenshiView.setStock(stock);

		// 主视图
		fenshiMainView.setCodeInfo(stock.getCodeInfo());
	}

	/**
	 * 根据OS给出的新配置进行布局
	 * 
	 * @param newConfig
	 */
	private void updateLayoutForOrientation(Configuration newConfig) {

		// 寻找一些必要的视图
		View screen = (View) findViewById(R.id.screen).getParent();
		View switchPoint = findViewById(R.id.switch_point);
		int nextVisibility = View.VISIBLE;
		// In landscape all four views go GONE and the head view switches mode; any other
		// orientation makes them VISIBLE again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			nextVisibility = View.GONE;
			colligateHeadView.setViewMode(newConfig.orientation);
		}
		// 这些视图是否显示只取决于新配置中的orientation
		setHeaderVisibility(nextVisibility);
		screen.setVisibility(nextVisibility);
		switchPoint.setVisibility(nextVisibility);
		setFooterVisibility(nextVisibility);
	}

	/**
	 * 更新主力追踪
	 * 
	 * @param p
	 */
	void updateLeadTrend(QuoteLeadTrendPacket p) {

		if (p != null && p.getAnsDataObj() != null) {
			stock.setNewPrice(p.getNewPrice());
			// Unlike updateTrend, this path clears the change percent instead of computing it.
			stock.setChangePercent(null);
			refreshStockView(stock);

			fenshiView.setLeadTrendData(p, stock.getCodeInfo());
			// The progress dialog closes only after a packet with answer data arrives.
			fenshiView.postInvalidate();
			dismissProgressDialog();
		}
	}

	/**
	 * 更新分时走势
	 * 
	 * @param p
	 */
	void updateTrend(QuoteTrendPacket p) {
		if (p != null && p.getAnsDataObj() != null) {
			stock.setNewPrice(p.getNewPrice());

			// The change is relative to the previous close. For example, a new price of 10.5
			// against a close of 10.0 gives 5.0, which is formatted and ends with %.
			double changePercent = (p.getNewPrice() - stock.getPreClosePrice()) * 100.0
					/ stock.getPreClosePrice();
			String changePercentText = CommonUtils.getPercentFormat()
					.format(changePercent);
			stock.setChangePercent(changePercentText + "%");
			refreshStockView(stock);

			fenshiView.setTrendData(p, stock.getCodeInfo());
			fenshiView.postInvalidate();
			dismissProgressDialog();
			Log.d("FenshiActivity", "QuoteTrendPacket != null");
		}

	}

	/**
	 * 同步更新各视图中显示的股票数据
	 * 
	 * @param newStock
	 */
	private synchronized void refreshStockView(StockItem newStock) {
		fenshiView.setStock(newStock);
		fenshiMainView.setCodeInfo(newStock.getCodeInfo());
	}

	@Override
	protected void onStockChanged(StockItem stockItem) {
		headListener.onCodeChanged(stockItem);
	}

	@Override
	protected void onStockRefreshed(StockItem stockItem) {
		headListener.onDataChanged(stockItem);
	}

	/**
	 * 视图附加到窗口后请求数据
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Real-time mode asks for the trend and the head fields together; otherwise the head view
		// is blanked and only the trend is requested.
		if (isRealTimeMode()) {
			requestTrendData();
		} else {
			requestLocalTrendData();
		}
		attached = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// No request is made here; the head view is cleared and rebound, and the resume that
		// follows sends the request.
		colligateHeadView.showNoData();
		colligateHeadView.onStockChanged(stock);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 屏幕方向改变时将当前股票保存到Intent中
	 */
	@Override
	protected void onDestroy() {

		Configuration currentOrientation = getResources().getConfiguration();
		// The stock is put into the intent under stock_key only when the orientation differs from
		// the one at setup.
		if (initialOrientation != currentOrientation.orientation) {
			getIntent().putExtra("stock_key", stock);
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field id list is rebuilt on every resume, before any request that sends it.
		initByteList();
		if (attached) {
			if (isRealTimeMode()) {
				requestTrendData();
			} else {
				requestLocalTrendData();
			}
		}
		// The layout is applied again from the current configuration on every resume, not only
		// when the configuration changes.
		updateLayoutForOrientation(getResources().getConfiguration());
	}

	/**
	 * 根据屏幕方向设置全屏，横屏时返回true
	 */
	private boolean applyFullScreen() {

		// 当前设备的配置是横屏或竖屏
		boolean isLandscape = false;
		Configuration currentOrientation = getResources().getConfiguration();
		updateScreenMode();

		if (currentOrientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏设置(横屏)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isLandscape = true;
		} else {
			// 全屏设置(竖屏)
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isLandscape = false;
		}
		return isLandscape;
	}

}
