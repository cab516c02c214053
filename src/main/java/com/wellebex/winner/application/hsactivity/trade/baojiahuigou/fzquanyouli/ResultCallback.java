/*
 * Continuation that ProtocolChecker runs once the account's rights and protocol check pass.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

public interface ResultCallback {
	void onResult();
}
