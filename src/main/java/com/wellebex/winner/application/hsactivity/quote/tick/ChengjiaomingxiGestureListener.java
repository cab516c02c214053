/*
 * Turns vertical drags on the tick list into page changes. onDown stores the touch's Y position,
 * and onScroll compares each scroll point with it. A drag down of more than 50 pixels shows the
 * previous page, unless the view holds exactly one page. A drag up of more than 50 pixels shows
 * the next page, if the view has one. A page turn clears the view's scrollEnabled flag, so one
 * drag turns at most one page.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChengjiaomingxiGestureListener implements GestureDetector.OnGestureListener {
	private float downY;
	final ChengjiaomingxiView view;

	ChengjiaomingxiGestureListener(ChengjiaomingxiView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		downY = event.getY();
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		float y = e2.getY();
		if (y - downY > 50) {// 向下
			// The anchor moves even when no page turns, so the next 50-pixel test counts from this
			// point.
			downY = y;
			if (view.pages.size() != 1&&view.scrollEnabled) {
				view.showPreviousPage();
				view.scrollEnabled = false;
			}
		} else if (y - downY < -50) {// 向上移动
			downY = y;
			if (view.scrollEnabled&&view.hasNextPage){
				view.showNextPage();
				view.scrollEnabled = false;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
