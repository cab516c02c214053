/*
 * Holds the two parts of one menu setting, filled by parse.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

/**
 * One configured trade menu entry, written "entryId&tradeType" like the result action of
 * LoginActivity.onActivityResult. A missing part reads as "".
 */
class MenuEntry {

	String entryId = "";
	String tradeType = "";

	MenuEntry(LoginActivity activity) {
	}

	void parse(String setting) {
		// Example: "12&3" gives "12" and "3"; "12" leaves tradeType ""; a third part is dropped.
		String[] parts = (setting == null ? "" : setting).split("&");
		entryId = parts[0];
		tradeType = parts.length > 1 ? parts[1] : "";
	}
}
