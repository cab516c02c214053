/*
 * Adapts the items package's OnOptionClickListener to the activity: each option click passes its
 * position straight to onOptionSelected on the AbstractTradeOptionActivity.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import com.wellebex.winner.application.hsactivity.trade.base.items.OnOptionClickListener;

class OptionSelectListener implements OnOptionClickListener{

	OptionSelectListener(final AbstractTradeOptionActivity activity) {
		this.activity = activity;
	}

	final AbstractTradeOptionActivity activity;


	@Override
	public void onOptionClick(int position) {
		activity.onOptionSelected(position);
	}

}
