/*
 * When a BjhgAgencyEntrustView tab becomes checked, restores the default background on the tabs
 * that are not pressed and passes the button to the view's onTabChecked. Uncheck events are
 * ignored, so each switch is handled once.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.widget.CompoundButton;

import com.wellebex.stockwinner.homs.R;

class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BjhgAgencyEntrustView view;

	TabCheckListener(BjhgAgencyEntrustView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			int childCount = this.view.tabGroup.getChildCount();

			for (int i = 0; i < childCount; i++) {
				if (!this.view.tabGroup.getChildAt(i).isPressed()) {
					this.view.tabGroup.getChildAt(i).setBackgroundResource(R.drawable.tabs_item_bg);
				}
			}

			this.view.onTabChecked(buttonView);
		}

	}
}
