/*
 * Prepares the quote page tests and builds their expected values from the server's Market.
 * session() starts the server and a new AppSession, and requests quote init data only while
 * QuoteSimpleInitPacket has no instance. The other helpers look up a security by code with type 0,
 * open a quote activity with activity_id and stock_key extras, and format prices with the decimals
 * of the security's type.
 */
package com.wellebex.winner.application.hsactivity.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.standin.Market;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;

import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 行情页测试的准备：替身服务器、会话、行情初始化数据，按代码打开行情页
 */
public class QuoteSupport {

	public static void session() {
		TestServer.start();
		AppSession.create(RuntimeEnvironment.getApplication());
		if (QuoteSimpleInitPacket.getInstance() == null) {
			// The handler builds a QuoteSimpleInitPacket from the reply body without keeping it;
			// the wait below ends once getInstance() returns non-null.
			NetworkSender.requestQuoteInit(new Handler(Looper.getMainLooper(), msg -> {
				new QuoteSimpleInitPacket(((INetworkEvent) msg.obj).getMessageBody());
				return true;
			}));
			TestServer.idleUntil(() -> QuoteSimpleInitPacket.getInstance() != null);
		}
	}

	public static Market.Security security(String code) {
		return TestServer.server().market.find(code, 0);
	}

	/** 只有代码和名称的股票，如搜索所得 */
	public static StockItem stock(String code) {
		StockItem item = new StockItem();
		// The type is taken from the server's security, so the CodeInfo matches what the server
		// answers for this code.
		item.setCodeInfo(new CodeInfo(code, security(code).type));
		item.setStockName(security(code).name);
		return item;
	}

	public static <T extends Activity> T open(Class<T> type, String activityId, StockItem stock) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("activity_id", activityId).putExtra("stock_key", stock);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static TextView view(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	public static String text(Activity activity, int id) {
		return view(activity, id).getText().toString();
	}

	/** 按证券类型的小数位数 */
	public static String price(String code, double value) {
		return String.format(Locale.ROOT, "%." + TestServer.server().market.decimals(security(code).type) + "f", value);
	}

	/** 最后一笔的列：0 分钟、1 价格、2 量、3 买价、4 卖价 */
	public static double last(String code, int column) {
		// ticks holds one array per tick, and the last array is the latest; e.g. last(code, 1) is
		// the current price a quote page shows.
		return security(code).ticks.get(security(code).ticks.size() - 1)[column];
	}
}
