/*
 * Base for list screens with a row of equal-width radio tabs. addTab creates each button and
 * attaches a TabCheckedListener, which passes the checked tab's tag on to onTabChecked.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.stockwinner.homs.R;

/**
 * 带选项卡的列表界面：选中的选项卡把它的 tag 交给 onTabChecked。
 */
public abstract class AbstractTradeTabListActivity extends TradeAbstractListActivity {

	/**
	 * Overwritten by each addTab call, so it holds the group of the most recently added tab.
	 */
	RadioGroup tabGroup;

	protected abstract void onTabChecked(Object tag);

	/** 在 group 中加一个等宽的选项卡 */
	protected RadioButton addTab(RadioGroup group, CharSequence label, Object tag) {
		tabGroup = group;
		RadioButton button = new RadioButton(this);
		button.setButtonDrawable(android.R.color.transparent);
		button.setBackgroundResource(R.drawable.tabs_item_bg);
		button.setText(label);
		button.setTag(tag);
		button.setOnCheckedChangeListener(new TabCheckedListener(this));
		// Width 0 with weight 1 makes the tabs share the group's width equally; for example, three
		// tabs each take a third.
		group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}
}
