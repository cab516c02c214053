/*
 * Touch listener that returns true for every event, so each touch is reported as handled by the
 * view it is attached to.
 */
package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
