/*
 * Handles clicks on the clear button by emptying the keyboard's search field and detaching the
 * suggestion list adapter; clicks on views with any other id do nothing.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

class ClearButtonListener implements View.OnClickListener {
    ClearButtonListener(MySoftKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Nothing happens when the keyboard has no search field, and the suggestion list
                // is left as it is.
                if ( keyboard.searchEditText != null ) {
                    keyboard.searchEditText.setText("");
                    keyboard.suggestionListView.setAdapter(null);
                }
                break;
        }
    }
}
