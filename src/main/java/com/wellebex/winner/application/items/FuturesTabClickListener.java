/*
 * Switches the futures part of the keyboard between four exchange tabs. Clicking a tab name shows
 * that tab's two layout rows, hides the other six rows, and highlights the tab through
 * setTabBackgroud with an index from 0 to 3. The same index, as a string, looks up the tab's code
 * list in futuresCodeMap. When that list holds exactly one code, the target field is emptied and
 * the code is passed to inputCode.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

import com.wellebex.stockwinner.homs.R;

import java.util.List;

class FuturesTabClickListener implements View.OnClickListener {
    FuturesTabClickListener ( MySoftKeyBoard keyboard ) {
        this.keyboard = keyboard;
    }

    final MySoftKeyBoard keyboard;

    @Override
    public void onClick(View v) {
        View first_dl,secend_dl,first_zz,secend_zz,first_sh,secend_sh,first_zj,secend_zj;

		// All eight rows are looked up on each click, so every branch can set each row's
		// visibility explicitly.
		first_dl = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_dl_first);
		secend_dl = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_dl_second);

        first_zz = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_zz_first);
        secend_zz = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_zz_second);

		first_sh = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_sh_first);
        secend_sh = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_sh_second);

        first_zj = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_zj_first);
        secend_zj = keyboard.keyboardView.findViewById(R.id.linearLayout_futures_zj_second);
		
		// Stays null when the clicked view is not one of the four tab names, which skips the
		// single-code input below.
		List<String> codes = null;
		
        if (v.getId() == R.id.futures_name_dl) {
		
            first_dl.setVisibility(View.VISIBLE);
            secend_dl.setVisibility(View.VISIBLE);
            first_zz.setVisibility(View.GONE);
            secend_zz.setVisibility(View.GONE);
			first_sh.setVisibility(View.GONE);
            secend_sh.setVisibility(View.GONE);
            first_zj.setVisibility(View.GONE);
            secend_zj.setVisibility(View.GONE);
            // Map keys are the tab indexes as strings, so "0" here pairs with setTabBackgroud(0).
            codes = keyboard.futuresCodeMap.get("0");
			keyboard.setTabBackgroud(0);     	       
							
		}else if (v.getId() == R.id.futures_name_zz) {
		
            first_dl.setVisibility(View.GONE);
            secend_dl.setVisibility(View.GONE);
			first_zz.setVisibility(View.VISIBLE);
            secend_zz.setVisibility(View.VISIBLE);
			first_sh.setVisibility(View.GONE);
            secend_sh.setVisibility(View.GONE);
            first_zj.setVisibility(View.GONE);
            secend_zj.setVisibility(View.GONE);
            codes = keyboard.futuresCodeMap.get("1");
			keyboard.setTabBackgroud(1); 
		
		}else if (v.getId() == R.id.futures_name_sh) {
		
			first_dl.setVisibility(View.GONE);
            secend_dl.setVisibility(View.GONE);
			first_zz.setVisibility(View.GONE);
            secend_zz.setVisibility(View.GONE);
			first_sh.setVisibility(View.VISIBLE);
            secend_sh.setVisibility(View.VISIBLE);
            first_zj.setVisibility(View.GONE);
            secend_zj.setVisibility(View.GONE);
            codes = keyboard.futuresCodeMap.get("2"); 
			keyboard.setTabBackgroud(2); 

		}else if (v.getId() == R.id.futures_name_zj) {
		
			first_dl.setVisibility(View.GONE);
            secend_dl.setVisibility(View.GONE);
			first_zz.setVisibility(View.GONE);
            secend_zz.setVisibility(View.GONE);
			first_sh.setVisibility(View.GONE);
            secend_sh.setVisibility(View.GONE);
            first_zj.setVisibility(View.VISIBLE);
            secend_zj.setVisibility(View.VISIBLE);
            codes = keyboard.futuresCodeMap.get("3");
			keyboard.setTabBackgroud(3); 

		}
    
		
		// A tab with exactly one code inputs it directly; tabs with zero or several codes, or with
		// no map entry, only switch the rows.
		if ( codes != null && codes.size() == 1) {

			// The target is the focused view, or the search field in search mode, the same choice
			// the backspace key makes.
			View view = keyboard.activity.getCurrentFocus();
			if (keyboard.isSearchMode) {
				view = keyboard.searchEditText;
			}

			// A focused view that is not an EditText is left untouched, but the code is still
			// passed to inputCode.
			if (view instanceof EditText) 
				((EditText)view).setText("");
			
			// In search mode the old suggestions are dropped because the search text was just
			// emptied.
			if (keyboard.isSearchMode) {
				keyboard.suggestionListView.setAdapter(null);
			}
		
			keyboard.inputCode(codes.get(0));
		}
	}
}
