/*
 * Checked-change listener for the transfer view's tabs. When a tab becomes checked, every tab in
 * the view's tabGroup that is not being pressed gets the normal tab background again. The checked
 * button is then passed to the view's onTabChecked. Unchecking does nothing.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.widget.CompoundButton;

import com.wellebex.stockwinner.homs.R;

/**
 * Like TabCheckListener, for the transfer view: resets the unpressed tabs' background, then hands
 * the checked tab to the view.
 */
class TransferTabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BjhgAgencyTransferView view;

	TransferTabCheckListener(BjhgAgencyTransferView view) {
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
