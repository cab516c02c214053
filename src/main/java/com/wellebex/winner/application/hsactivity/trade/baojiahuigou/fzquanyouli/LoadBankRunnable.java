/*
 * Runnable whose only action is calling loadBank on the given transfer business.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

class LoadBankRunnable implements Runnable {
	final BjhgAgencyTransferBusiness business;

	LoadBankRunnable(BjhgAgencyTransferBusiness business) {
		this.business = business;
	}

	@Override
	public void run() {
		this.business.loadBank();
	}
}
