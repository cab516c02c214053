/*
 * Forwards the popup window's dismissal to the keyboard's onPopupDismiss, so the keyboard's own
 * dismissal handling runs when the popup closes.
 */
package com.wellebex.winner.application.items;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onDismiss() {
        keyboard.onPopupDismiss();
    }
}
