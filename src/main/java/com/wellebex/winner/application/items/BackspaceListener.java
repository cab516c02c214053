/*
 * Deletes text when the backspace key is clicked, in the focused EditText or, while search mode is
 * on, in the keyboard's search field. A bare cursor removes the one character before it, and a
 * selection removes the whole range. When the field ends up empty on keyboard type 1 or 2, the
 * suggestion list's adapter is cleared.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

class BackspaceListener implements View.OnClickListener {
    BackspaceListener(MySoftKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onClick(View v) {
        View focusView = keyboard.activity.getCurrentFocus();
        // In search mode the search field is edited even when another view holds focus.
        if (keyboard.isSearchMode) {
            focusView = keyboard.searchEditText;
        }

        if (focusView != null && focusView instanceof EditText) {
            EditText focusEditText = (EditText) focusView;
            String str = focusEditText.getText().toString();
            int selectionStart = focusEditText.getSelectionStart();
            int selectionEnd = focusEditText.getSelectionEnd();
            // A bare cursor that is not at the start removes one character, so "abc" with the
            // cursor at 2 becomes "ac" with the cursor at 1.
            if (selectionStart == selectionEnd && selectionStart != 0) {
                str = str.substring(0, selectionStart - 1) + str.substring(selectionEnd);
                focusEditText.setText(str);
                focusEditText.setSelection(selectionStart - 1);

                // Emptying the field on keyboard type 1 or 2 also drops the old suggestions.
                if (str.equals("")) {
                    if (keyboard.keyboardType == 2 || keyboard.keyboardType == 1) {
                        keyboard.suggestionListView.setAdapter(null);
                    }
                }
                return;
            } else {
                // A selection can be reported with its start after its end, so the two are ordered
                // before cutting.
                if (selectionStart > selectionEnd) {
                    int temp = selectionStart;
                    selectionStart = selectionEnd;
                    selectionEnd = temp;
                }
                // Removes the selected range and puts the cursor where the range began; a cursor
                // at 0 with no selection leaves the text unchanged.
                str = str.substring(0, selectionStart) + str.substring(selectionEnd);
                focusEditText.setText(str);
                focusEditText.setSelection(selectionStart);
                if (str.equals("")) {
                    if (keyboard.keyboardType == 2 || keyboard.keyboardType == 1) {
                        keyboard.suggestionListView.setAdapter(null);
                    }
                }
                return;
            }
        }
    }
}
