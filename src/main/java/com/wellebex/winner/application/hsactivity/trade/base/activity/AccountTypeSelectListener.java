/*
 * Keeps LoginActivity's login mode in step with the account-type spinner: each selection sets
 * useCustomerLogin and reloads the saved accounts for that type.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.model.AccountItem;

/**
 * The user account type (用户账号) selects customer login; saved accounts are filtered by
 * account type, so they are reloaded.
 */
class AccountTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final LoginActivity activity;

	AccountTypeSelectListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Compared by label, not by identity: true only when the chosen AccountItem's label equals
		// userAccountItem's label.
		activity.useCustomerLogin = LoginActivity.userAccountItem.label
				.equals(((AccountItem) parent.getItemAtPosition(position)).label);
		activity.loadSavedAccounts();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
