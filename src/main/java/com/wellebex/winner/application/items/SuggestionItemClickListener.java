/*
 * Opens the stock behind a tapped suggestion. The code is the part of the item text before
 * codeNameSeparator, and it is passed to selectStock together with the stockInfos entry at the
 * same position.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    SuggestionItemClickListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
        // Ignores taps when there are no items or when the position is past the end of the array.
        if ( keyboard.suggestionItems == null ||
                keyboard.suggestionItems.length < position + 1 ||
                keyboard.suggestionItems[position].text.split(MySoftKeyBoard.codeNameSeparator).length < 1 ) {
            return;
        }

        String sCode = keyboard.suggestionItems[position].text.split(MySoftKeyBoard.codeNameSeparator)[0];
        if (sCode != null) {
            // The tapped position is used directly as the index into stockInfos.
            keyboard.selectStock(sCode, keyboard.stockInfos[position]);
        }
    }
}
