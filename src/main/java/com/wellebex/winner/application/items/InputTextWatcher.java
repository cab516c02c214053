/*
 * Watches the search field and reacts after each edit. Trimmed text starting with a dot goes to
 * handleDotInput, which clears the field when it returns true. Any other non-empty text starts a
 * code search while search mode is on.
 */
package com.wellebex.winner.application.items;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    InputTextWatcher ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void afterTextChanged( Editable s ) {
        String str = keyboard.searchEditText.getText().toString().trim();

        // Dot input is checked whether or not search mode is on.
        if ( str.startsWith(".") ) {
            if ( keyboard.handleDotInput(str) ) {
                // Clearing runs this method again with empty text, which neither starts with a dot
                // nor starts a search.
                keyboard.searchEditText.setText("");
            }
        } else {
            if ( !str.equals("") && keyboard.isSearchMode ) {
                // Passes the untrimmed text, unlike the trimmed copy used in the checks above.
                keyboard.searchCode(keyboard.searchEditText.getText().toString());
            }
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }
}
