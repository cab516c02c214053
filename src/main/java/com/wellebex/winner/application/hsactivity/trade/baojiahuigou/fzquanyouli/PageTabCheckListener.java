/*
 * Reacts to a BjhgAgencyPage tab becoming selected. It restores the default background on every
 * tab that is not pressed and then sends a fresh query for the page.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.widget.CompoundButton;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.stockwinner.homs.R;

class PageTabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BjhgAgencyPage page;

	PageTabCheckListener(BjhgAgencyPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The unchecked event fired for the previous tab is ignored, so one tab switch sends one
		// query.
		if (isChecked) {
			int childCount = this.page.tabGroup.getChildCount();

			for (int i = 0; i < childCount; i++) {
				if (!this.page.tabGroup.getChildAt(i).isPressed()) {
					this.page.tabGroup.getChildAt(i).setBackgroundResource(R.drawable.tabs_item_bg);
				}
			}

			TablePacket packet = this.page.buildQueryPacket();
			this.page.sendQueryPacket(packet);
		}

	}
}
