/*
 * position is the list position that OptionAdapter stores in the button's tag.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

/**
 * 列表行上的操作按钮被点击。
 */
public interface OnOptionClickListener {

	void onOptionClick(int position);
}
