/*
 * Value object for one safety-type choice in LoginActivity's form, pairing a display label with a
 * code.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

/**
 * One safety type of the login form: its label and its code ("1" captcha, "2" comm password,
 * "3" dynamic token, "6" SMS code).
 */
class EntrustSafetyItem {

	final String label;
	final String code;

	EntrustSafetyItem(LoginActivity activity, String label, String code) {
		this.label = label;
		this.code = code;
	}

	String getCode() {
		return code;
	}

	String getType() {
		return code;
	}

	String getSafetyValue() {
		return code;
	}

	String getLabel() {
		return label;
	}

	/**
	 * Returns the label so an adapter that shows toString lists the label, not the code.
	 */
	@Override
	public String toString() {
		return label;
	}
}
