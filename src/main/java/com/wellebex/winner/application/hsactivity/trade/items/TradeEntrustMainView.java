/*
 * Base LinearLayout for entrust forms that reports user actions to one ViewConfigListener and
 * attaches its inputs to the hosting activity's shared MySoftKeyBoard; the lookup defaults return
 * null, so a field the subclass does not map is skipped by setValue and by the code watcher.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeFieldType;
import com.wellebex.winner.application.hsactivity.trade.base.constants.TradeViewConstants;
import com.wellebex.winner.application.items.MySoftKeyBoard;

/**
 * 委托表单视图的基类：构造时载入 getLayoutId() 并调用 initViews()。子类只实现两套方法名中的一套
 * （getTextView/initViews/validate/clearAll… 或 findTextView/bindViews/validateInput/resetInputs…），
 * 另一套在这里转调。代码输入满 6 位时发出 QUERY_CODE。
 */
public abstract class TradeEntrustMainView extends LinearLayout implements TextWatcher {

	private static final int CODE_LENGTH = 6;

	private ViewConfigListener configListener;

	public TradeEntrustMainView(Context context) {
		this(context, null);
	}

	public TradeEntrustMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// getLayoutId and initViews run inside the superclass constructor, before subclass field
		// initializers, so overrides must not depend on the subclass's own fields.
		LayoutInflater.from(context).inflate(getLayoutId(), this);
		initViews();
		// Only a form that maps TradeFieldType.code gets the watcher; otherwise QUERY_CODE is
		// never sent.
		TextView code = getTextView(TradeFieldType.code);
		if (code != null) {
			code.addTextChangedListener(this);
		}
	}

	protected abstract int getLayoutId();

	public void setViewConfigListener(ViewConfigListener listener) {
		configListener = listener;
	}

	public TextView getTextView(TradeFieldType field) {
		return findTextView(field);
	}

	public TextView findTextView(TradeFieldType field) {
		return null;
	}

	public Spinner getSpinner(TradeFieldType field) {
		return findSpinner(field);
	}

	public Spinner findSpinner(TradeFieldType field) {
		return null;
	}

	/** 下拉框类字段的控件 */
	public Spinner getFieldView(TradeFieldType field) {
		return getSpinner(field);
	}

	public void setValue(TradeFieldType field, String text) {
		TextView view = getTextView(field);
		if (view != null) {
			view.setText(text);
		}
	}

	protected void initViews() {
		bindViews();
	}

	protected void bindViews() {
	}

	public boolean validate() {
		return validateInput();
	}

	public boolean validateInput() {
		return true;
	}

	public void clearAll() {
		resetInputs();
	}

	public void resetInputs() {
	}

	protected void clearExceptCode() {
		clearInputs();
	}

	protected void clearInputs() {
	}

	protected void notifyAction(TradeViewConstants action) {
		// Actions raised before setViewConfigListener is called are dropped.
		if (configListener != null) {
			configListener.onViewConfig(action);
		}
	}

	protected void notifyEvent(TradeViewConstants action) {
		notifyAction(action);
	}

	protected void setInputKeyboard(EditText edit, int keyboardType) {
		registerEditText(edit);
	}

	protected void setAmountKeyboard(EditText edit) {
		registerEditText(edit);
	}

	/** 输入框使用页面的自定义键盘 */
	protected void registerEditText(EditText edit) {
		// The context must be an AbstractActivity or the cast throws; the first registering field
		// creates one type-0 keyboard that later fields share.
		AbstractActivity activity = (AbstractActivity) getContext();
		if (activity.softKeyBoard == null) {
			activity.softKeyBoard = new MySoftKeyBoard(activity, 0);
		}
		activity.softKeyBoard.addEditText(edit);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires on each edit that leaves exactly six characters: typing "600000" fires at the
		// sixth key, a seventh key does not, and deleting back to six fires again.
		if (s.length() == CODE_LENGTH) {
			notifyAction(TradeViewConstants.QUERY_CODE);
		}
	}
}
