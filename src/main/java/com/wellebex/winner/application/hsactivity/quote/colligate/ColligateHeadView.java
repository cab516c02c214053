/*
 * Runs the quote header: the stock name, previous and next switch buttons, current price with its
 * change and change percent, open, close, high and low, amount and turnover, a favourites toggle
 * and a chart mode button. Data comes in by three paths. onRealTimeData and onFieldsData store the
 * item in a static QuoteCache shared by every instance, and pushed RTD packets are applied only
 * when that cache holds the same code. All three paths post updater runnables, so the views change
 * on the UI thread. loadFromCache rebuilds the display from the cache alone. The view registers
 * for pushes while its window is visible, and getCodeInfos tells the registry which code to send.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.push.PushRegistry;
import com.wellebex.winner.push.QuoteSubscriber;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiActivity;
import com.wellebex.winner.data.QuoteCache;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.PriceColorUtil;
import com.wellebex.winner.util.TradeNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ColligateHeadView extends LinearLayout implements View.OnClickListener,
		QuoteSubscriber,QuoteViewer {

	/**
	 * A static field shared by every header instance. Whichever instance last received real-time
	 * or field data decides the item the others read through loadFromCache and check in
	 * onRtdPacket.
	 */
	static QuoteCache quoteCache = new QuoteCache();
	/**
	 * When false, onRtdPacket drops pushed packets. Real-time and field callbacks still update the
	 * view.
	 */
	private boolean updatesEnabled = true;
	private float latestPrice = 0;
	private ImageButton previousButton = null;
	private ImageButton nextButton = null;
	private TextView nameView;

	private View switchView;
	
	private View priceLayout;
	private TextView priceCurrentView;
	private TextView upDownView;
	private TextView upDownPercentView;
	TextView lastCloseView;
	TextView openPriceView;
	TextView highestView;
	TextView lowestView;
	TextView turnoverView;
	TextView totalAmountView;
	
	Button favoriteButton;
	private Button modeButton;

	/**
	 * Saved from the price layout in initViews before setViewMode can change it, so that modes
	 * other than 2 can put back the layout's own padding.
	 */
	int paddingTop;
	int paddingBottom;
	int paddingLeft;
	int paddingRight;
	
	private TableRow row3;
	private TableRow row4;
	
	private TextView upDownValueView;
	private TextView upDownPercentValueView;
	
	private QuoteChangeCallback switchListener;
	
	StockItem currentItem;
	/**
	 * 0 by default, 1 when hosted by FenshiActivity and 2 when hosted by KlineActivity. It is set
	 * from the host in initViews, not from setViewMode.
	 */
	private int viewMode = 0;
	
	float capitalization;
	boolean isFavorite;

	protected OnClickListener clickListener = new HeadViewClickListener(this);

	public static synchronized QuoteCache getQuoteCache() {
		return quoteCache;
	}

	/**
	 * A null item changes nothing. A new price of exactly 0 counts as no data, and the five price
	 * and change fields show the no-data string.
	 */
	public void updatePriceViews(StockItem item) {
		if (item != null) {
			if (item.getNewPrice() == 0.0f) {
				priceCurrentView.setText(R.string.no_data);
				upDownPercentView.setText(R.string.no_data);
				upDownView.setText(R.string.no_data);
				upDownValueView.setText(R.string.no_data);
				upDownPercentValueView.setText(R.string.no_data);
			} else {
				priceCurrentView.setText(item.getNewPriceText());
				// Price text of seven or more characters, such as "1234.56", gets the medium font
				// so it fits. Shorter text gets the larger font.
				if(item.getNewPriceText().length()>=7)
					priceCurrentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_medium_px));
				else
					priceCurrentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_larger_px));
				// The change values are formatted as absolute values. Only the falling branch adds
				// a "-" sign, so rising and unchanged values show with no sign.
				String udPercent = CommonUtils.formatAbs(item.getUpDownPercent());
				String udValue = CommonUtils.formatAbs(item.getUpDown());
				// Rising prices are red, falling prices green and anything else gray, judged
				// against the previous close. All five price and change views get the same colour.
				int color = PriceColorUtil.getPriceColor(item.getNewPrice(), item.getPrevClosePrice());
				if (color == PriceColorUtil.FALL) {
					priceCurrentView.setTextColor(this.getResources().getColor(
							R.color.green));
					upDownPercentView.setTextColor(this.getResources().getColor(
							R.color.green));
					upDownView.setTextColor(this.getResources().getColor(
							R.color.green));
					upDownPercentValueView.setTextColor(this.getResources()
							.getColor(R.color.green));
					upDownValueView.setTextColor(this.getResources().getColor(
							R.color.green));
					udPercent = "-" + udPercent;
					udValue = "-" + udValue;
				} else if (color == PriceColorUtil.RISE) {
					priceCurrentView.setTextColor(this.getResources().getColor(
							R.color.red));
					upDownPercentView.setTextColor(this.getResources().getColor(
							R.color.red));
					upDownView.setTextColor(this.getResources().getColor(
							R.color.red));
					upDownPercentValueView.setTextColor(this.getResources()
							.getColor(R.color.red));
					upDownValueView.setTextColor(this.getResources().getColor(
							R.color.red));
				} else {
					priceCurrentView.setTextColor(this.getResources().getColor(
							R.color.gray));
					upDownPercentView.setTextColor(this.getResources().getColor(
							R.color.gray));
					upDownView.setTextColor(this.getResources().getColor(
							R.color.gray));
					upDownPercentValueView.setTextColor(this.getResources()
							.getColor(R.color.gray));
					upDownValueView.setTextColor(this.getResources().getColor(
							R.color.gray));
				}
				upDownPercentView.setText(udPercent);
				upDownView.setText(udValue);
				upDownPercentValueView.setText(udPercent);
				upDownValueView.setText(udValue);
			}
		}
	}

	public ColligateHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Finds the current item's position in the switch list by CodeInfo. If it is not found, or no
	 * item is set, it uses position 0, and the step then wraps to the last entry.
	 */
	final void showPrevious() {
		List<StockItem> items = WinnerApplication
				.getInstance().getQuoteContext().getSwitchStockList();

		if (items != null) {
			int pos = 0;
			if (currentItem != null) {
				for (int i = 0; i < items.size(); i++) {
					StockItem stockItem = items.get(i);
					if (stockItem.getCodeInfo().equals(currentItem.getCodeInfo())) {
						pos = i;
						break;
					}
				}
			}
			// Adding size before subtracting keeps the index non-negative. With 5 items and pos 0,
			// (5+0-1)%5 = 4, the last item. The list must not be empty, because its size is the
			// divisor.
			StockItem stockItem = items.get((items.size() + pos - 1)
					% items.size());
			if (switchListener != null) {
				// Previous goes through onCodeChanged, while showNext goes through onDataChanged,
				// so the two directions reach different listener callbacks.
				switchListener.onCodeChanged(stockItem);
			}
		}
	}



	private int getViewMode() {
		if (getContext() instanceof FenshiActivity)
			return 1;
		if (getContext() instanceof KlineActivity)
			return 2;
		return 0;
	}

	/**
	 * Must run from onFinishInflate. Both switch buttons use the shared clickListener, while
	 * favourite, mode and price clicks come to onClick here.
	 */
	private void initViews() {
		previousButton = (ImageButton) findViewById(R.id.previous_button);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		nameView = (TextView) findViewById(R.id.name);
		previousButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		
		switchView = findViewById(R.id.switch_view);
		priceLayout = findViewById(R.id.TableLayout_price_now);
		paddingTop = priceLayout.getPaddingTop();
		paddingBottom = priceLayout.getPaddingBottom();
		paddingLeft = priceLayout.getPaddingLeft();
		paddingRight = priceLayout.getPaddingRight();
		priceCurrentView = (TextView) findViewById(R.id.TV_price_current);
		upDownView = (TextView) findViewById(R.id.TV_up_down_value);
		upDownPercentView = (TextView) findViewById(R.id.TV_up_down_persent);
		lastCloseView = (TextView) findViewById(R.id.TV_last_close_value);
		openPriceView = (TextView) findViewById(R.id.TV_open_price_value);
		highestView = (TextView) findViewById(R.id.TV_highest_price_value);
		lowestView = (TextView) findViewById(R.id.TV_lowest_price_value);
		turnoverView = (TextView) findViewById(R.id.TV_huanshou_value);
		totalAmountView = (TextView) findViewById(R.id.TV_total_amount_value);
		
		row3 = (TableRow) findViewById(R.id.tableRow3);
		row4 = (TableRow) findViewById(R.id.tableRow4);
		
		upDownValueView = (TextView) findViewById(R.id.TV_updown_value);
		upDownPercentValueView = (TextView) findViewById(R.id.TV_updown_persent_value);
		
		
		favoriteButton = (Button) findViewById(R.id.Btn_add_or_del_my_stock);
		modeButton = (Button) findViewById(R.id.Btn_fenshi_kline_change);
		
		favoriteButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		priceCurrentView.setOnClickListener(this);
		// The mode button's background shows the other chart type: the K-line icon inside the
		// fenshi screen and the fenshi icon inside the K-line screen.
		viewMode = getViewMode();
		if(viewMode == 1)
			modeButton.setBackgroundResource(R.drawable.menu_selector_kxian);
		else if(viewMode == 2)
			modeButton.setBackgroundResource(R.drawable.menu_selector_fenshi);
	}

	@Override
	public List<CodeInfo> getCodeInfos() {
		List<CodeInfo> aStocks = null;
		if (currentItem != null) {
			aStocks = new ArrayList<CodeInfo>();
			aStocks.add(currentItem.getCodeInfo());
		}
		return aStocks;
	}

	@Override
	public void showNoData() {
		String text = this.getResources().getString(R.string.no_data);
		nameView.setText(text);
		openPriceView.setText(text);
		lastCloseView.setText(text);
		upDownPercentView.setText(text);
		highestView.setText(text);
		lowestView.setText(text);
		totalAmountView.setText(text);
		turnoverView.setText(text);
		priceCurrentView.setText(text);
		upDownView.setText(text);
		upDownValueView.setText(text);
	}

	/**
	 * Mode 2 is the compact layout: reduced vertical padding, the switch bar and row 4 shown, and
	 * the change block, row 3 and favourites area hidden. Any other value gives the full layout.
	 * The argument is not stored, so onClick still uses the mode taken from the host activity.
	 */
	public void setViewMode(int viewMode) {

		if (viewMode == 2) {
			switchView.setVisibility(VISIBLE);
			priceLayout.setPadding(paddingLeft, 1, paddingRight, 1);
			findViewById(R.id.Layout_up_down).setVisibility(GONE);
			row3.setVisibility(GONE);
			row4.setVisibility(VISIBLE);
			findViewById(R.id.Layout_add_or_del_my_stock).setVisibility(GONE);
			findViewById(R.id.Layout_fenshi_kline_change).setVisibility(VISIBLE);
		}else{
			switchView.setVisibility(GONE);
			priceLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			findViewById(R.id.Layout_up_down).setVisibility(VISIBLE);
			row4.setVisibility(GONE);
			row3.setVisibility(VISIBLE);
			findViewById(R.id.Layout_add_or_del_my_stock).setVisibility(VISIBLE);
			findViewById(R.id.Layout_fenshi_kline_change).setVisibility(GONE);
			
		}
	}

	@Override
	public void onRtdPacket(QuoteRtdAutoPacket packet) {
		if (currentItem == null)
			return;

		// Three conditions must hold: the packet carries the current code, updates are enabled,
		// and the shared cache holds the same code. The cache is then pointed at this instance's
		// item before the update is posted.
		if (packet.getAnsCodeInfo(currentItem.getCodeInfo()) && updatesEnabled){
			if(quoteCache.getStockItem()!=null && quoteCache.getStockItem().getCode().equals(currentItem.getCode())){
				quoteCache.setStockItem(currentItem);
				postRtdUpdate(packet);	
			}
		}
	}


	public void setSwitchListener(QuoteChangeCallback switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public void onStockChanged(StockItem item) {
		// A null item is stored but leaves the name and buttons unchanged. The switch buttons
		// appear only when there are at least two stocks to cycle through.
		currentItem = item;
		List<StockItem> items = WinnerApplication
				.getInstance().getQuoteContext().getSwitchStockList();
		if (items != null && items.size() > 1&&currentItem != null) {
			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			nameView.setText(currentItem.getName());
		} else if((currentItem != null)){
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			nameView.setText(currentItem.getName());
		}
	}
	
	
	/**
	 * Reads fixed bundle keys. prevClosePrice comes in as a string and is parsed, so a missing or
	 * non-numeric value throws. The other texts and colours are taken directly from the bundle.
	 */
	public void updateFromBundle(StockItem item, Bundle data){
		item.setPrevClosePrice(Float.valueOf(data.getString("prevClosePrice")));
		item.setNewPrice(data.getFloat("closePrice"));
		item.setNewPriceText(null);
		updatePriceViews(item);
		
		openPriceView.setText(data.getString("openPrice"));
		openPriceView.setTextColor(data.getInt("openPriceColor"));
		
		lastCloseView.setText(item.getPrevClosePriceText());
		lastCloseView.setTextColor(Color.WHITE);
		
		upDownPercentView.setText(data.getString("range"));
		upDownPercentView.setTextColor(data.getInt("rangeColor"));
		
		highestView.setText(data.getString("maxPrice"));
		highestView.setTextColor(data.getInt("maxPriceColor"));
		
		lowestView.setText(data.getString("minPrice"));
		lowestView.setTextColor(data.getInt("minPriceColor"));
		
		totalAmountView.setText(data.getString("amount"));
		totalAmountView.setTextColor(data.getInt("amountColor"));
		
		turnoverView.setText(data.getString("hand"));
		turnoverView.setTextColor(data.getInt("handColor"));
	}

	@Override
	public void onRealTimeData(StockItem item, QuoteRealTimePacket packet) {
		currentItem = item;
		quoteCache.setStockItem(currentItem);
		DecimalFormat decf = QuoteSimpleInitPacket.getDecimalFormat(currentItem.getCodeInfo());
		quoteCache.setDecimalFormat(decf);
		refresh();
		latestPrice = packet.getNewPrice();
		item.setNewPrice(latestPrice);
		post(new HeadViewRealTimeUpdater(this, decf, packet, item));
	}

	@Override
	public void onFieldsData(StockItem item, QuoteFieldsPacket packet) {
		currentItem = item;
		quoteCache.setStockItem(currentItem);
		refresh();
		// For kind 2 the B-share capitalization is used, otherwise the A figure. It is scaled by
		// 10000, so a packet value of 12.5 is stored as 125000 and cached for loadFromCache.
		if (item.getCodeInfo().getKind() == 2) {
			capitalization = packet.getCapitalizationB() * 10000;
		} else {
			capitalization = packet.getCapitalizationPassA() * 10000;
		}
		quoteCache.setCapitalization(capitalization);
		// Re-registers the subscription so the registry asks getCodeInfos again, now that
		// currentItem is set.
		PushRegistry.updateSubscription(this);
	}

	/**
	 * Appends field ids to the caller's list and does not clear it first. The capital field
	 * depends on the kind, and the last fields depend on the market and code type.
	 */
	public void fillFieldIds(StockItem item, List<Byte> fids) {
		fids.add(Byte.valueOf((byte) QuotePacket.F_NEW_PRICE));
		fids.add(Byte.valueOf((byte) QuotePacket.F_OPEN));
		fids.add(Byte.valueOf((byte) QuotePacket.F_MAX));
		fids.add(Byte.valueOf((byte) QuotePacket.F_MIN));
		fids.add(Byte.valueOf((byte) QuotePacket.F_MONEY));
		fids.add(Byte.valueOf((byte) 41));
		fids.add(Byte.valueOf((byte) QuotePacket.F_NAME));
		fids.add(Byte.valueOf((byte) 77));
		if (item.getCodeInfo().getKind() == 2) {
			fids.add(Byte.valueOf((byte) QuotePacket.F_CAPITAL_B));
		} else {
			fids.add(Byte.valueOf((byte) QuotePacket.F_CAPITAL_A));
		}
		// Market 4096 with kind 3 gets no further fields. Otherwise a special code type adds one
		// field and any other type adds two.
		if (item.getCodeInfo().getMarket() == 4096
				&& item.getCodeInfo().getKind() == 3)
			;
		else {
			if (CommonUtils.isSpecialCodeType(item.getCodeInfo().getCodeType()))
				fids.add(Byte.valueOf((byte) 117));
			else {
				fids.add(Byte.valueOf((byte) 40));
				fids.add(Byte.valueOf((byte) QuotePacket.F_VOLUME));
			}
		}
	}

	public void setUpdatesEnabled(boolean updatesEnabled) {
		this.updatesEnabled = updatesEnabled;
	}
	void setShouldAnalyseDapan(StockItem item) {} // 两个头部更新器都调用，不做分析

	public void postRtdUpdate(QuoteRtdAutoPacket packet) {
		post(new HeadViewRtdUpdater(this, packet));
	}


	/**
	 * Does not change the favourite state here. It only queues a FavoriteButtonUpdater on the UI
	 * thread.
	 */
	public void refresh(){
		post(new FavoriteButtonUpdater(this));
	}
	
	/**
	 * If the current item is not found, pos stays 0 and the next item is index 1. The index wraps,
	 * so with 3 items and pos 2, (2+1)%3 = 0. An empty list would make the modulo divide by zero.
	 */
	protected void showNext() {
		List<StockItem> items = WinnerApplication
				.getInstance().getQuoteContext().getSwitchStockList();
		int pos = 0;
		if (items != null&&currentItem != null) {
			for (int i = 0; i < items.size(); i++) {
				StockItem stockItem = items.get(i);
				if (stockItem.getCodeInfo().equals(currentItem.getCodeInfo())) {
					pos = i;
					break;
				}
			}
		}
		if (items != null) {
			StockItem stockItem = items.get((pos + 1) % items.size());
			if (switchListener != null) {
				switchListener.onDataChanged(stockItem);
			}
		}
	}
	

	/**
	 * Rebuilds the display from the shared cache alone: the item, its formatted prices and
	 * colours, and the saved capitalization. It needs the cache to already hold an item and a
	 * decimal format, which onRealTimeData sets.
	 */
	public void loadFromCache() {
		currentItem = quoteCache.getStockItem();
		updatePriceViews(currentItem);
		refresh();	
		PushRegistry.updateSubscription(this);
		DecimalFormat decf = quoteCache.getDecimalFormat();
		if (quoteCache != null) {
			openPriceView.setText(decf.format(quoteCache
					.getOpenPrice()));
			openPriceView.setTextColor(quoteCache.getOpenPriceColor());
			lastCloseView.setText(currentItem.getPrevClosePriceText());
			lastCloseView.setTextColor(Color.WHITE);
			highestView.setText(decf.format(quoteCache
					.getMaxPrice()));
			highestView.setTextColor(quoteCache.getMaxPriceColor());
			lowestView.setText(decf.format(quoteCache
					.getMinPrice()));
			lowestView.setTextColor(quoteCache.getMinPriceColor());
			totalAmountView.setText(quoteCache.getAmount());
			// Amount and turnover always use the same fixed yellow ARGB colour here, whatever
			// colour the live data last used.
			totalAmountView.setTextColor(0xfff2e400);
			turnoverView.setText(quoteCache.getHand());
			turnoverView.setTextColor(0xfff2e400);
			capitalization = quoteCache.getCapitalization();
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until an item is set. The favourite toggle flips isFavorite and the
		// button background even when add or remove fails. Only the toast depends on the result.
		if(currentItem != null){
			final int viewId = v.getId();
			if (viewId == R.id.Btn_add_or_del_my_stock) {
				if(isFavorite){
					if(WinnerApplication.getInstance().getMyStockManager().removeStock(currentItem.getCodeInfo()) && currentItem.getCodeInfo() != null){
						CommonUtils.showToast(currentItem.getName() + " 删除成功");
					}
					favoriteButton.setBackgroundResource(R.drawable.btn_add);
					isFavorite = false;
				}else{
					if(WinnerApplication.getInstance().getMyStockManager().addStock(currentItem.getCodeInfo()) && currentItem.getCodeInfo() != null){
						CommonUtils.showToast(currentItem.getName() + " 添加成功");
					}
					favoriteButton.setBackgroundResource(R.drawable.delmystock);
					isFavorite = true;
				}
			}else if(viewId == R.id.TV_price_current){
				double price = 0;
				// Hong Kong (8192) and futures (16384) markets cannot be traded here
				if(currentItem.getCodeInfo().getMarket() == 8192 || currentItem.getCodeInfo().getMarket() == 16384){
					CommonUtils.showToast("不支持港股和期货交易");
					return;
				}
				try{
					// Takes the trade price from the displayed text. If the text is not numeric,
					// such as the no-data string, parsing throws, the exception is swallowed and
					// no trade screen opens.
					price = Double.valueOf(((TextView)v).getText().toString());
					TradeNavigator.openTrade((Activity) getContext(), currentItem, true, false, price);
				}catch(Exception e){
					
				}
			}else if(viewId == R.id.Btn_fenshi_kline_change){
				// Mode 1 (fenshi host) opens the K-line screen and mode 2 (K-line host) opens
				// fenshi. Mode 0 does nothing.
				if(viewMode == 1){
					TradeNavigator.openKline((Activity) getContext(), currentItem);
				}else if(viewMode == 2){
					TradeNavigator.openFenshi((Activity) getContext(), currentItem);
				}
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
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
