/*
 * Builds the home screen's set of function buttons from the product configuration. createView
 * inflates the container layout and calls fillButtons, which walks the configured keys, asks
 * createButtonForKey for one button per key and keeps each button in buttonMap under its key.
 * createButtonForKey turns a key into an icon, a target activity class and a numeric id.
 * createButton puts these on an inflated button together with a FunctionButtonClickListener, which
 * later routes taps by that id and class. Button order is the order the configuration map's key
 * iterator yields.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.DesktopWebPageActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoHybridActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceMainActivity;
import com.wellebex.winner.application.hsactivity.message.MessageCenterActivity;
import com.wellebex.winner.application.hsactivity.quote.block.ExitMarketStockActivity;
import com.wellebex.winner.application.hsactivity.quote.block.RegionActivity;
import com.wellebex.winner.application.hsactivity.quote.dde.QuoteDDEListActivity;
import com.wellebex.winner.application.hsactivity.quote.fund.FundMarketActivity;
import com.wellebex.winner.application.hsactivity.quote.hk.HKMainBordActivity;
import com.wellebex.winner.application.hsactivity.quote.indexs.DapanStockActivity;
import com.wellebex.winner.application.hsactivity.quote.mystock.MyStockActivity;
import com.wellebex.winner.application.hsactivity.quote.option.StockOptionActivity;
import com.wellebex.winner.application.hsactivity.quote.outerexchange.OuterExchangeActivity;
import com.wellebex.winner.application.hsactivity.quote.outerplate.OuterPlateActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.ForeignExchangeSortActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.FuturesPaiming;
import com.wellebex.winner.application.hsactivity.quote.sort.GlobalIndexActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.OuterDiscActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.PaimingStockActivity;
import com.wellebex.winner.application.hsactivity.safe.SafeActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.model.home.FunctionButtonConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class HomeFunctionComponent extends HomeComponent {

	/**
	 * Container found inside the inflated layout; fillButtons appends the buttons to it.
	 */
	private LinearLayout buttonLayout;
	
	/**
	 * 主页功能按钮，按配置键保存
	 */
	private Map<String, Button> buttonMap = null;
	
	public HomeFunctionComponent(AbstractActivity activity, Handler handler) {
		super(activity,handler);
	}

	@Override
	public void onInit() {
	}

	@Override
	public void createView(ViewGroup layout) {
		// With a non-null root, inflate attaches the layout to it and returns that root, so the
		// cast requires the passed layout to be a LinearLayout and the search below covers the
		// whole passed layout.
		LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_functionbuttons_layout, layout);
		buttonLayout = (LinearLayout) view.findViewById(R.id.function_buttons);
		fillButtons(buttonLayout);
	}
	
	/**
	 * 在菜单中动态创建相应的功能按钮
	 */
	protected final void fillButtons(LinearLayout layout){
		HashMap<String, FunctionButtonConfig> buttonDataMap = WinnerApplication.getInstance().getProductConfig().getHomeFunctionButtons();
		Iterator<String> it= buttonDataMap.keySet().iterator();
		// The map is created once and cleared on later calls; clearing only drops the stored
		// references and leaves buttons already added to the layout in place.
		if(buttonMap == null){
			buttonMap = new HashMap<String, Button>();
		}else{
			buttonMap.clear();
		}
		while(it.hasNext()){
			String key = it.next();
			Button button = createButtonForKey(key, buttonDataMap.get(key).getTitle());
			// Keys with no mapping yield null and are skipped, so they are neither stored nor
			// shown.
			if(button != null){
				buttonMap.put(key, button);
				layout.addView(button);
				
			}
		}
	}
	
	
	/**
	 * 根据配置键创建对应的功能按钮，未知的键返回 null
	 */
	protected final Button createButtonForKey(String key,String title){
		// Each key maps to one click id that FunctionButtonClickListener tests. Paired keys such
		// as "1-7" and "2-4-1" share one id, and the listener chooses the route between them from
		// the product type.
		if(key.equals("1-7")|| key.equals("2-4-1")){//自选
			return createButton(title, R.drawable.home_optional, MyStockActivity.class, 1);
		}
		else if(key.equals("1-21")||key.equals("2-6")){  //交易
			// The trade button has no target class; the listener handles id 2 by opening trading
			// before it uses the class.
			return createButton(title, R.drawable.home_trade, null, 2);
		}
		else if(key.equals("1-18")){  //资讯
			return createButton(title, R.drawable.home_news, InfoServiceMainActivity.class, 3);
		}
		else if(key.equals("1-8")){  //大盘
			return createButton(title, R.drawable.home_marketindex, DapanStockActivity.class, 4);
		}
		else if(key.equals("1-9")||key.equals("2-11")){  //排名
			return createButton(title, R.drawable.home_ranking, PaimingStockActivity.class, 5);
		}
		else if(key.equals("1-13")){  //期货
			// Ids 6 and 28 to 31 all open FuturesPaiming; the listener tells them apart by id and
			// adds a market code and title for 28 to 31.
			return createButton(title, R.drawable.home_futures, FuturesPaiming.class, 6);
		}
		else if(key.equals("1-15")){ //外盘
			// A data-source setting ending in "1" selects OuterDiscActivity and anything else
			// selects OuterPlateActivity. Both keep id 7, and the listener forwards either class
			// to route "1-15"; the 1-16 branch below chooses its class the same way.
			if (WinnerApplication.getInstance().getParamConfig().getConfig("outer_disc_futures_data_source").endsWith("1")) {
				return createButton(title, R.drawable.home_waipan, OuterDiscActivity.class, 7);
			} else {
				return createButton(title, R.drawable.home_waipan, OuterPlateActivity.class, 7);
			}
		}
		else if(key.equals("1-16")){ //外汇
			if (WinnerApplication.getInstance().getParamConfig().getConfig("foreign_exchange_data_source").endsWith("1")) {
				return createButton(title, R.drawable.home_foreignexchange, ForeignExchangeSortActivity.class, 8);
			} else {
				return createButton(title, R.drawable.home_foreignexchange, OuterExchangeActivity.class, 8);
			}
		}
		else if(key.equals("1-14")){ //港股
			return createButton(title, R.drawable.home_hk, HKMainBordActivity.class, 9);
		}
		else if(key.equals("1-20") || key.equals("2-3")){ //设置
			return createButton(title, R.drawable.home_set, UserSetActivity.class, 13);
		}else if(key.equals("1-17")){ //基金
			return createButton(title, R.drawable.home_fund, FundMarketActivity.class, 15);
		}
		else if(key.equals("1-22")){ //消息中心
			return createButton(title, R.drawable.home_messagecenter, MessageCenterActivity.class, 25);
		}
		else if(key.equals("1-23")){
			return createButton(title, R.drawable.home_dde, QuoteDDEListActivity.class, 26);
		}
		else if(key.equals("1-10")){ //板块
			return createButton(title, R.drawable.home_bankuai, RegionActivity.class, 27);
		}
		else if(key.equals("2-4-5")){
			return createButton(title, R.drawable.home_futures, FuturesPaiming.class, 28);
		}
		else if(key.equals("2-4-3")){
			return createButton(title, R.drawable.home_futures, FuturesPaiming.class, 29);
		}
		else if(key.equals("2-4-2")){
			return createButton(title, R.drawable.home_futures, FuturesPaiming.class, 30);
		}
		else if(key.equals("2-4-4")){
			return createButton(title, R.drawable.home_futures, FuturesPaiming.class, 31);
		}else if(key.equals("1-27")){
			return createButton(title, R.drawable.home_delisting, ExitMarketStockActivity.class, 32);
		}else if(key.equals("1-12")){
			// The history button reuses MyStockActivity; it is id 10, not the class, that makes
			// the listener add the history extra.
			return createButton(title, R.drawable.home_histroy, MyStockActivity.class, 10);
		}else if(key.equals("1-24")){
			// InfoHybridActivity buttons with ids 91, 92, 93, 96 and 97 share one class, so the
			// listener sends each to its own route key by id.
			return createButton(title, R.drawable.home_meiricaopan, InfoHybridActivity.class, 91);

		}else if(key.equals("1-25")){
			return createButton(title, R.drawable.home_jigouyanjiu, InfoHybridActivity.class, 92);
		}
		else if(key.equals("1-93")){
			return createButton(title, R.drawable.home_data, InfoHybridActivity.class, 93);
		}
		else if(key.equals("2-15")){
			return createButton(title, R.drawable.home_waipan, DesktopWebPageActivity.class, 93);
		}else if(key.equals("1-31")){
			// Ids 94 and 95 have no id branch in the listener; it routes them by their
			// SafeActivity and GlobalIndexActivity classes.
			return createButton(title, R.drawable.home_anquan, SafeActivity.class, 94);
		}
		else if(key.equals("1-32")){
			return createButton(title, R.drawable.home_quanqiuzs48, GlobalIndexActivity.class, 95);
		}
		else if(key.equals("1-33")){
			return createButton(title, R.drawable.home_wodexinxi, InfoHybridActivity.class, 96);
		}
		else if(key.equals("1-34")){
			return createButton(title, R.drawable.home_chanpinzhongxin1, InfoHybridActivity.class, 97);
		}
		else if(key.equals("1-35")){
			return createButton(title, R.drawable.home_geguqiquan, StockOptionActivity.class, 35);
		}
		return null;
	}
	
	
	/**
	 * 创建按钮，id 供点击监听区分跳转目标
	 */
	private Button createButton(String text,int imageId, Class<?> activityClass,int id){
		Button button = (Button)activity.getLayoutInflater().inflate(R.layout.home_function_button_item, null);
		// These ids are fixed small numbers rather than resource ids, and they serve only as the
		// click listener's switch values.
		button.setId(id);
		button.setText(text);
		try {
			// The text colour list is parsed from the btn_color_selector XML; if parsing fails,
			// the stack trace is printed and the button keeps its inflated text colour.
			ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), activity.getResources().getXml(R.drawable.btn_color_selector));
			button.setTextColor(csl);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		button.setTextSize(12);
		button.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		button.setBackgroundResource(R.drawable.context_munu_background_states);
		// Each button gets its own listener holding this component, whose activity the listener
		// uses for navigation.
		button.setOnClickListener(new FunctionButtonClickListener(this, activityClass));
		
		return button;
	}

	@Override
	public void onNetworkEvent(INetworkEvent msg) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

}
