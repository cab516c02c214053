/*
 * Works as the process-wide application object. In onCreate it reads the raw config resource once
 * as JSON, builds each config object from its own section, and hands the whole JSON to
 * ConfigManager. After that it creates the font settings and the stock list manager. The trade
 * manager, user session and quote context are made when the object is made and live as long as the
 * process. startTradeTasks must run after a trade login, since it captures the current trade
 * session.
 */
package com.wellebex.winner.application.base;

import android.app.Activity;
import android.app.Application;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.FontSettings;
import com.wellebex.winner.application.config.FunctionConfig;
import com.wellebex.winner.application.config.ParameterConfig;
import com.wellebex.winner.application.config.ProductConfig;
import com.wellebex.winner.application.config.RuntimeConfig;
import com.wellebex.winner.application.config.TradeConfig;
import com.wellebex.winner.application.framework.ActivityStack;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.application.hsactivity.trade.baojiahuigou.cache.BjhgCodeCache;
import com.wellebex.winner.data.MyStockManager;
import com.wellebex.winner.data.QuoteContext;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.session.UserSession;
import com.wellebex.winner.trade.session.TradeManager;
import com.wellebex.winner.trade.session.TradeSession;
import com.wellebex.winner.util.LocalSettingsStore;
import com.wellebex.winner.util.NetworkResponseHandler;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用对象：启动时读一次 res/raw/config.json，持有各项配置与会话。
 */
public class WinnerApplication extends Application {

    /**
     * Set at the start of onCreate; before that, getInstance returns null.
     */
    private static WinnerApplication instance;

    private ParameterConfig parameterConfig;
    private ProductConfig productConfig;
    private FunctionConfig functionConfig;
    private RuntimeConfig runtimeConfig;
    private TradeConfig tradeConfig;
    private FontSettings fontSettings;
    private final TradeManager tradeManager = new TradeManager();
    private final UserSession userSession = new UserSession();
    private final QuoteContext quoteContext = new QuoteContext();
    private MyStockManager myStockManager;

    public static WinnerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the config is read, so code called during the rest of onCreate can
        // already reach the application through getInstance.
        instance = this;
        TradeSession.loggedIn = false; // 启动时没有交易登录
        InputStream in = getResources().openRawResource(R.raw.config);
        // try-with-resources closes the Scanner and with it the resource stream. The "\A"
        // delimiter makes next() return the whole file as a single token.
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            // getJSONObject throws JSONException when a section is missing or is not an object, so
            // every one of these sections is required.
            parameterConfig = new ParameterConfig(json.getJSONObject("parameters"));
            productConfig = new ProductConfig(json.getJSONObject("product"), json.getJSONObject("home_buttons"));
            functionConfig = new FunctionConfig(json.getJSONObject("functions"));
            runtimeConfig = new RuntimeConfig(json.getJSONObject("runtime"));
            tradeConfig = new TradeConfig(json.getJSONArray("trade_types"));
            ConfigManager.getInstance().load(this, json);
        } catch (JSONException e) {
            // A bad or incomplete config stops the start with an unchecked exception instead of
            // leaving the config fields null.
            throw new IllegalStateException("config.json", e);
        }
        fontSettings = new FontSettings(this);
        // Comes after the config block because it needs getPreferenceStore, which depends on this
        // context.
        myStockManager = new MyStockManager(getPreferenceStore());
    }

    public FontSettings getFontSettings() {
        return fontSettings;
    }

    /** 交易会话管理（与 getTradeManager 为同一对象） */
    public TradeManager getSessionManager() {
        // Same instance as getTradeManager, so session changes made through either name are seen
        // by both.
        return tradeManager;
    }

    public TradeManager getTradeManager() {
        return tradeManager;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public LocalSettingsStore getPreferenceStore() {
        // Asks LocalSettingsStore on every call instead of keeping a reference.
        return LocalSettingsStore.getInstance(this);
    }

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    /** 产品名称也在 ProductConfig 中 */
    public ProductConfig getAppConfig() {
        return productConfig;
    }

    public ParameterConfig getParameterConfig() {
        return parameterConfig;
    }

    public ParameterConfig getParamConfig() {
        return parameterConfig;
    }

    /**
     * getParamConfig and getConfig both return the same ParameterConfig as getParameterConfig.
     */
    public ParameterConfig getConfig() {
        return parameterConfig;
    }

    public RuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    public TradeConfig getTradeConfig() {
        return tradeConfig;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public AppSession getSession() {
        // Unlike the other getters, this does not return a field; it asks AppSession for its
        // current value.
        return AppSession.getCurrent();
    }

    public QuoteContext getQuoteContext() {
        return quoteContext;
    }

    public MyStockManager getMyStockManager() {
        return myStockManager;
    }

    /** 行情页前后切换所用的股票列表 */
    public void setStockList(List<StockItem> stocks) {
        quoteContext.setSwitchStockList(stocks);
    }

    public void setNeighborStocks(List<StockItem> stocks) {
        // Does the same thing as setStockList.
        quoteContext.setSwitchStockList(stocks);
    }

    /** 交易登录成功后启动的后台任务：报价回购代码，当前会话的股东账号 */
    public void startTradeTasks() {
        // Registers the code-cache handler before the account query starts.
        BjhgCodeCache.registerHandler();
        // Captured now, so the answer is stored into the session that was current at login even if
        // another session becomes current before it arrives.
        final TradeSession session = tradeManager.getCurrentSession();
        NetworkSender.queryStockAccounts(new NetworkResponseHandler() {
            @Override
            public void onMessage(Message msg) {
                // msg.obj must be an INetworkEvent; its body is parsed as a multi-row TradeQuery
                // and handed to the session.
                session.setStockAccounts(new TradeQuery(((INetworkEvent) msg.obj).getMessageBody()));
            }

            @Override
            public void onError() {
                // On failure, no account packet is stored; the session is only told that the query
                // has been answered.
                session.stockAccountsAnswered();
            }
        });
    }

    /** 关闭所有页面 */
    public void exitApp(Activity activity) {
        // The passed activity is also finished directly, after the stack has been cleared.
        ActivityStack.getInstance().finishAll();
        activity.finish();
    }
}
