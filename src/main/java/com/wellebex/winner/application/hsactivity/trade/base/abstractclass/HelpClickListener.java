/*
 * Click listener that navigates from the trade activity to the target that ActivityNavigator
 * registers under the fixed key "1-21-10".
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.view.View;

import com.wellebex.winner.application.navigation.ActivityNavigator;

class HelpClickListener implements View.OnClickListener {

	HelpClickListener(final TradeAbstractActivity activity) {
		this.activity = activity;
	}

	final TradeAbstractActivity activity;

	@Override
	public void onClick(View v) {
		ActivityNavigator.navigate(activity, "1-21-10");
	}
}
