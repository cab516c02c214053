/*
 * Detects an upward swipe that ends while the list's last row is visible, and then asks the
 * PageLoader for the next page once. The loading flag stays set until onRefreshComplete is called,
 * so further swipes do nothing until the loader reports back.
 */
package com.wellebex.winner.application.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.wellebex.winner.application.hsactivity.trade.base.model.PageLoader;

/**
 * 列表: 在最后一行可见时向上拉, 交给 PageLoader 加载下一页, 直到 onRefreshComplete。
 */
public class PullToRefreshListView extends ListView {

    private PageLoader pageLoader;
    private boolean loadMoreEnabled = true;
    /**
     * True from the moment load is called until onRefreshComplete, which keeps a second page
     * request from going out while one is in flight.
     */
    private boolean loading;
    private float downY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param mode 当前的加载动作 (首页、下一页…), 由 PageLoader 给出
     * @param refreshEnabled 下拉刷新 (本列表不提供)
     * @param loadMoreEnabled 上拉加载下一页
     */
    public void setRefreshMode(int mode, boolean refreshEnabled, boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the press position is remembered. Moves are ignored, and the distance is
            // measured at release.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && pageLoader != null && loadMoreEnabled && !loading
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && downY - ev.getY() > 40 * getResources().getDisplayMetrics().density) {
            // Reached only when the finger rose more than 40 density-independent pixels, with a
            // loader set and the last row on screen. For example, on a density-3 screen the finger
            // must rise more than 120 px.
            loading = true;
            pageLoader.load();
        }
        // The event is always passed on, so normal scrolling still happens alongside the check.
        return super.dispatchTouchEvent(ev);
    }
}
