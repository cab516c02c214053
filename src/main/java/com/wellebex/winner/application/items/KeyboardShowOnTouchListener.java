/*
 * Shows the soft keyboard on any touch of the view while the keyboard type is 1 or 2, and returns
 * false so the touch still reaches the view's normal handling.
 */
package com.wellebex.winner.application.items;

import android.view.MotionEvent;
import android.view.View;

class KeyboardShowOnTouchListener implements View.OnTouchListener {
    KeyboardShowOnTouchListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if (keyboard.keyboardType == 1
                || keyboard.keyboardType == 2) {
            keyboard.showKeyboard();
        }
        return false;
    }
}
