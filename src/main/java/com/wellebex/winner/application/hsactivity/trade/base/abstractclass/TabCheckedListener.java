/*
 * When a tab button becomes checked, resets the background of every tab in the activity's tabGroup
 * that is not pressed, then reports the checked button's tag.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.widget.CompoundButton;

import com.wellebex.stockwinner.homs.R;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

	TabCheckedListener(final AbstractTradeTabListActivity activity) {
		this.activity = activity;
	}

	final AbstractTradeTabListActivity activity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking is ignored, so each tab switch is handled once, by the newly checked button.
		if (isChecked) {
			final int size = activity.tabGroup.getChildCount();
			for (int i = 0; i < size; i++) {
				if (!activity.tabGroup.getChildAt(i).isPressed()) {
					activity.tabGroup.getChildAt(i)
							.setBackgroundResource(R.drawable.tabs_item_bg);
				}
			}
			activity.onTabChecked(buttonView.getTag());
		}
	}

}
