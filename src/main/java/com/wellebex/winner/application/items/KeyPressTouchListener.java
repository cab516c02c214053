/*
 * Reports key presses to the keyboard: ACTION_DOWN calls pressKey with the touched view and
 * ACTION_UP calls releaseKey.
 */
package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class KeyPressTouchListener implements View.OnTouchListener {
    KeyPressTouchListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            keyboard.pressKey(v);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            keyboard.releaseKey();
        }
        // Returning false passes the touch on to the view's own handling, so clicks still reach
        // it.
        return false;
    }
}
