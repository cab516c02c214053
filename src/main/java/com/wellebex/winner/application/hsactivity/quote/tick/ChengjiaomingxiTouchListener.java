/*
 * Forwards every touch on its view to the activity's gesture detector and returns whether that
 * detector consumed the event.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.view.MotionEvent;
import android.view.View;

class ChengjiaomingxiTouchListener implements View.OnTouchListener {
	final ChengjiaomingxiActivity activity;

	ChengjiaomingxiTouchListener(ChengjiaomingxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
