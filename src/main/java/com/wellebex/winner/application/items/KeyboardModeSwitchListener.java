/*
 * Toggles the keyboard between its English and number layouts. The eng_123 key hides the English
 * layout and shows the number layout, and num_abc does the reverse.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

class KeyboardModeSwitchListener implements View.OnClickListener {
    KeyboardModeSwitchListener(MySoftKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onClick(View v) {
        View view_number = keyboard.keyboardView.findViewById(R.id.number);
        View view_english = keyboard.keyboardView.findViewById(R.id.english);
        if (v.getId() == R.id.eng_123) {

            // The swap happens only when the English layout is currently visible, so a repeated
            // click leaves the state unchanged.
            if (view_english.getVisibility() == View.VISIBLE) {
                        view_english.setVisibility(View.GONE);
                        view_number.setVisibility(View.VISIBLE);
                       }

        } else if (v.getId() == R.id.num_abc) {

            // Same guard in the other direction: a click while the English layout is already
            // showing does nothing.
            if (view_number.getVisibility() == View.VISIBLE) {
                view_number.setVisibility(View.GONE);
                view_english.setVisibility(View.VISIBLE);
            }
        }
    }
}
