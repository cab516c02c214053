/*
 * Shows index market breadth in a TableLayout: buy and sell volumes and deal totals for A and B
 * stock, government loans and funds. It subscribes to the current index plus four fixed companion
 * index codes. The high byte of the current code type picks which group is added. onFieldsData
 * stores the item and refreshes the push subscription so the registry gets that list, and it posts
 * the fields to an updater. Each pushed RTD packet is posted to a second updater. Both run on the
 * UI thread. Pushes are registered only while the window is visible.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.push.QuoteSubscriber;
import com.wellebex.winner.model.StockItem;

import java.util.ArrayList;
import java.util.List;

public class ColligateIndexDetailDownView extends TableLayout implements
		QuoteSubscriber, QuoteViewer {
	
	TextView buyVolume;
	TextView sellVolume;
	TextView stockADeal;
	TextView stockBDeal;
	TextView govLoanDeal;
	TextView fundDeal;
	TextView govLoanSmall;
	TextView fundDealGem;
	
	StockItem currentItem;
	/**
	 * Fixed companion codes requested with the current index. The four built with type 4352 form
	 * one group and the four with type 4608 the other, and getCodeInfos uses the same two values.
	 */
	final CodeInfo shAIndex = new CodeInfo("1A0002",
			4352);
	final CodeInfo shBIndex = new CodeInfo("1A0003",
			4352);
	final CodeInfo szFundIndexA = new CodeInfo("2C02",
			4608);
	final CodeInfo szFundIndexB = new CodeInfo("2C03",
			4608);
	final CodeInfo shBondIndexA = new CodeInfo("1B0012",
			4352);
	final CodeInfo shBondIndexB = new CodeInfo("1B0011",
			4352);
	final CodeInfo smallCapIndex = new CodeInfo("399005",
			4608);
	final CodeInfo growthIndex = new CodeInfo("399006",
			4608);

	public ColligateIndexDetailDownView(Context context) {
		super(context);
	}

	public ColligateIndexDetailDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		buyVolume = (TextView)findViewById(R.id.TV_buyshoushu_value);
		sellVolume = (TextView)findViewById(R.id.TV_sellshoushu_value);
		stockADeal = (TextView)findViewById(R.id.TV_stock_a_deal_value);
		stockBDeal = (TextView)findViewById(R.id.TV_stock_b_deal_value);
		govLoanDeal = (TextView)findViewById(R.id.TV_goverment_loan_deal_value);
		fundDeal = (TextView)findViewById(R.id.TV_fund_deal_value);
		
		govLoanSmall = (TextView)findViewById(R.id.goverment_loan_small);
		fundDealGem = (TextView)findViewById(R.id.fund_deal_gem);
	}
	
	@Override
	public List<CodeInfo> getCodeInfos() {
		// Returns an empty list, never null, when no item is set. The current code always comes
		// first in the list.
		List<CodeInfo> aStocks = new ArrayList<CodeInfo>();
		if (currentItem != null) {
				aStocks.add(currentItem.getCodeInfo());
				// Masking keeps only the high byte of the code type. For example 0x1201 & 0xff00 =
				// 0x1200 = 4608, which adds the first group. A type whose high byte matches
				// neither value gets only the current code.
				if ((currentItem.getCodeInfo().getCodeType() & 0xff00) == 4608){
					aStocks.add(szFundIndexA);
					aStocks.add(szFundIndexB);
					aStocks.add(smallCapIndex);
					aStocks.add(growthIndex);
				}else if ((currentItem.getCodeInfo().getCodeType() & 0xff00) == 4352){
					aStocks.add(shAIndex);
					aStocks.add(shBIndex);
					aStocks.add(shBondIndexA);
					aStocks.add(shBondIndexB);					
				}
		}
		return aStocks;
	}
	
	/*
	 * 清空显示
	 */
	@Override
	public void showNoData() {
		// Leaves govLoanSmall and fundDealGem unchanged, so those two keep whatever text they last
		// had.
		String text = this.getResources().getString(R.string.no_data);
		buyVolume.setText(text);
		sellVolume.setText(text);
		stockADeal.setText(text);
		stockBDeal.setText(text);
		govLoanDeal.setText(text);
		fundDeal.setText(text);
	}


	@Override
	public void onRtdPacket(QuoteRtdAutoPacket packet) {
		// Posts every pushed packet without checking its code. Any filtering by code is left to
		// IndexDetailDownRtdUpdater.
		post(new IndexDetailDownRtdUpdater(this, packet));
	}

	@Override
	public void onStockChanged(StockItem item) {
		
	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		
	}
	
	@Override
	public void onFieldsData(StockItem data, QuoteFieldsPacket fields) {
		// currentItem must be set before updateSubscription, because the registry builds the
		// subscription from getCodeInfos, which depends on it.
		currentItem = data;
		PushRegistry.updateSubscription(this);
		post(new IndexDetailDownFieldsUpdater(this, fields));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the child TextViews after inflation. Until then, showNoData and the updaters have
		// nothing to write to.
		initViews();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any other state unregisters, so pushes stop while the window is
		// hidden.
		if (visibility == VISIBLE) {
			PushRegistry.register(this);
		} else {
			PushRegistry.unregister(this);
		}
	}
}
