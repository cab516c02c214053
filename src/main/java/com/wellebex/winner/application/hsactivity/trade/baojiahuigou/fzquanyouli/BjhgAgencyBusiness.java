/*
 * Base business for agency pages. It keeps the page typed as BjhgAgencyPage and offers a confirm
 * dialog whose OK button gets this object through SendPacketClickListener.
 */
package com.wellebex.winner.application.hsactivity.trade.baojiahuigou.fzquanyouli;

import android.app.AlertDialog;

import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradeBusiness;

public class BjhgAgencyBusiness extends AbstractTradeBusiness {

	private BjhgAgencyPage entrustPage;

	public BjhgAgencyBusiness(BjhgAgencyPage page) {
		super(page);
		this.entrustPage = page;
	}

	public BjhgAgencyPage getEntrustPage() {
		return entrustPage;
	}
	/**
	 * Null unless a subclass sets it before showSecondDialog runs.
	 */
	protected String title;

	/**
	 * Does nothing here; subclasses override it to build and send their request.
	 */
	protected void sendPacket() {

	}

	/**
	 * 弹出二次确认的对话框
	 */
	protected void showSecondDialog() {
		BjhgAgencyPage context = getEntrustPage();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage("确定委托？");
		// A null listener means Close only dismisses the dialog and nothing is sent.
		builder.setNegativeButton("关闭", null);
		builder.setPositiveButton("确定", new SendPacketClickListener(this));
		builder.show();
	}
	
}
