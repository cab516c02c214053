/*
 * Base class for single-stock pages. init first creates a fling detector and then calls
 * initActivity, which reads the stock from the "stock_key" extra. onNewIntent replaces the stock
 * and refreshes the title. dispatchTouchEvent lets the detector see every touch before normal
 * dispatch. A fast horizontal fling picks the neighbouring entry in the quote context's switch
 * list, wrapping at both ends, and hands it to onStockChanged. The stock field is not changed by
 * that path, so a subclass must update it.
 */
package com.wellebex.winner.application.hsactivity.quote.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.StockItem;

import java.util.List;

/**
 * 个股行情页面的基类：当前股票取自Intent的"stock_key"，标题显示股票名称，
 * 横向滑动切换到切换列表中的上一只/下一只股票。
 */
public abstract class AbstractStockActivity extends AbstractActivity {

	public StockItem stock;

	private GestureDetector flingDetector;

	@Override
	public void init(Bundle savedInstanceState) {
		// The detector is created before initActivity, so it exists as soon as a subclass starts
		// building its page.
		flingDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 横向速度明显大于纵向时才算切换手势，向左滑为下一只
				if (e1 != null && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
					switchStock(velocityX < 0 ? 1 : -1);
				}
				// The detector's result is ignored, because dispatchTouchEvent always returns the
				// normal dispatch result.
				return false;
			}
		});
		initActivity(savedInstanceState);
	}

	protected void initActivity(Bundle savedInstanceState) {
		stock = (StockItem) getIntent().getSerializableExtra("stock_key");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// first started the page.
		setIntent(intent);
		stock = (StockItem) intent.getSerializableExtra("stock_key");
		refreshTitle();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		refreshTitle();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (flingDetector != null && isGestureEnabled()) {
			flingDetector.onTouchEvent(ev);
		}
		// The detector only observes the event, which is still dispatched normally to the views.
		return super.dispatchTouchEvent(ev);
	}

	private void switchStock(int step) {
		List<StockItem> items = WinnerApplication.getInstance().getQuoteContext().getSwitchStockList();
		// A list with fewer than two stocks has no other stock to switch to.
		if (items == null || items.size() < 2) {
			return;
		}
		// If the current stock is not in the list, pos stays 0, so a fling goes to item 1 or to
		// the last item. If the code appears more than once, the last match wins.
		int pos = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCodeInfo().equals(stock.getCodeInfo())) {
				pos = i;
			}
		}
		// Adding the size keeps the index non-negative. With 5 items, pos 0 and step -1 give
		// (0-1+5)%5 = 4, the last item, while pos 4 and step 1 give 0.
		onStockChanged(items.get((pos + step + items.size()) % items.size()));
	}

	/** 切换到另一只股票，子类实现 */
	protected void onStockChanged(StockItem stockItem) {
	}

	/** 当前股票的行情已更新，子类实现 */
	protected void onStockRefreshed(StockItem stockItem) {
	}

	protected boolean isGestureEnabled() {
		return true;
	}

	protected boolean isRealTimeMode() {
		return true;
	}

	public void refreshTitle() {
		if (titleText != null && stock != null) {
			titleText.setText(stock.getName());
		}
	}

	public void showProgressDialog() {
		showLoading();
	}

	public void dismissProgressDialog() {
		dismissLoading();
	}

	/** 顶部指数条 */
	protected void setHeaderVisibility(int visibility) {
		// When the function config hides the index bar, this call leaves it unchanged.
		if (!WinnerApplication.getInstance().getFunctionConfig().isIndexBarHidden()) {
			setIndexBarVisibility(visibility);
		}
	}

	/** 底部菜单栏 */
	protected void setFooterVisibility(int visibility) {
		setDownLayoutVisibility(visibility);
	}

	/** 行情页随重力感应横竖屏切换 */
	protected void updateScreenMode() {
		// SCREEN_ORIENTATION_SENSOR lets the device rotate the page freely according to the
		// sensor.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
