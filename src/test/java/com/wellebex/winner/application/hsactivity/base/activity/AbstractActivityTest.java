/*
 * Tests the parts that every page built on AbstractActivity shares, against data from the
 * StandInServer, which session() starts before each test. Pages are opened the way the app opens
 * them: ActivityNavigator.forward from a bare Activity, after which the class named in the
 * recorded intent is built and set up, so configuration decides the class. Expected texts are
 * computed from the server's Market (securities, ticks, preClose, decimals) rather than fixed. The
 * static helpers text, find and texts are reused by other test classes.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.standin.Market;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.config.FunctionConfig;
import com.wellebex.winner.application.config.ParameterConfig;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.model.StockItem;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 每个页面共有的部分：指数栏、底部菜单、标题和日期对话框、搜索键盘，及各导航目标页（替身服务器） */
@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {

    /** config.json 的 default_menu 各项文字 */
    public static final List<String> DEFAULT_MENU = Arrays.asList("首页", "自选", "大盘", "交易", "资讯", "最近浏览");

    @Before
    public void session() {
        TestServer.start();
        // Runs before each test: it starts the server if this sandbox has none and creates a new
        // AppSession for the test application.
        AppSession.create(RuntimeEnvironment.getApplication());
    }

    /** 像应用一样按活动 id 打开页面 */
    public static AbstractActivity open(String id) throws ClassNotFoundException {
        return open(id, new Intent());
    }

    static AbstractActivity open(String id, Intent extras) throws ClassNotFoundException {
        // The throwaway host only serves to record the intent that forward() starts;
        // getNextStartedActivity then removes that intent from the shadow's queue.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.forward(from, id, extras);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent, so the cast to AbstractActivity throws
        // ClassCastException if configuration maps the id to another kind of activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (AbstractActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** root 下显示着的、文字正是 text 的视图 */
    public static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // findViewsWithText matches any text containing the search string, ignoring case, so each
        // hit is checked for exact equality; every hit must also be a TextView for the cast.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** 显示着的子视图的文字 */
    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Invisible and gone children are skipped, which is how restricted menu items drop out
            // of the compared list; every visible child must be a TextView.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static ViewGroup bottomBar(Activity a) {
        return (ViewGroup) a.findViewById(R.id.main_down_layout);
    }

    static Intent next(Activity a, String id) {
        // Consumes the next started intent and checks both its activity_id extra and that its
        // component is the class configured for that id.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("activity_id"));
        assertEquals(ConfigManager.getInstance().findActivityConfig(id).getClassName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 配置的各指数按替身的成交显示名称、现价、涨跌和幅度（对昨收）及涨跌色；主推一笔后更新；点击打开其分时 */
    @Test
    public void indexBar() throws Exception {
        // home_indexs is a comma-separated list, each entry parsed by CommonUtils.parseCodeInfo;
        // the bar must have one child per entry, in the same order.
        String[] indexs = WinnerApplication.getInstance().getConfig().getString("home_indexs").split(",");
        int last = indexs.length - 1;
        open("1-8"); // 之前打开过的页面
        AbstractActivity a = open("1-9");
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.index_bar_marqueen);
        assertEquals(indexs.length, bar.getChildCount());
        // Only the last child is waited for; the loop below then checks every child, so an earlier
        // one still empty fails the test.
        TestServer.idleUntil(() -> !text(bar.getChildAt(last), R.id.index_value).isEmpty());
        for (int i = 0; i < indexs.length; i++) {
            CodeInfo code = CommonUtils.parseCodeInfo(indexs[i]);
            checkIndex(bar.getChildAt(i), TestServer.server().market.find(code.getCode(), code.getCodeType()));
        }

        Market.Security s = TestServer.server().market.find(CommonUtils.parseCodeInfo(indexs[last]).getCode(), 0);
        // The tick is added only after the server reports a subscription for this code and type,
        // so the push has a listener.
        TestServer.idleUntil(() -> TestServer.server().subscribed(s.code, s.type));
        // 涨跌方向反过来
        double pushed = s.ticks.get(s.ticks.size() - 1)[1] > s.preClose ? s.preClose * 0.99 : s.preClose * 1.01;
        TestServer.server().addTick(s.code, pushed, 1000);
        TestServer.idleUntil(() -> text(bar.getChildAt(last), R.id.index_value).equals(price(s, pushed)));
        // checkIndex reads the last entry of s.ticks, so it expects addTick to have appended the
        // pushed price there.
        checkIndex(bar.getChildAt(last), s);

        bar.getChildAt(last).performClick();
        assertEquals(s.code, ((StockItem) next(a, "1-5").getSerializableExtra("stock_key")).getCode());
    }

    /** 替身没有配置的第一个指数：其余各项仍在自己的位置上，主推照样更新 */
    @Test
    public void indexBarWithoutDataForOneCode() throws Exception {
        // The private values JSONObject of the configuration is read by reflection and home_indexs
        // is changed in place, so the page opened next sees the change. indexs keeps the original
        // entries, so bar child i+1 shows indexs[i].
        Field values = ParameterConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        JSONObject parameters = (JSONObject) values.get(WinnerApplication.getInstance().getConfig());
        String[] indexs = parameters.getString("home_indexs").split(",");
        parameters.put("home_indexs", "9Z9999-4352," + parameters.getString("home_indexs")); // 如同配置里多了一个
        AbstractActivity a = open("1-9");
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.index_bar_marqueen);
        // With one extra entry at the front, child indexs.length is the last configured index;
        // once it fills in, the unknown code has neither shifted nor stopped the rest.
        TestServer.idleUntil(() -> !text(bar.getChildAt(indexs.length), R.id.index_value).isEmpty());
        Market.Security s = TestServer.server().market.find(CommonUtils.parseCodeInfo(indexs[indexs.length - 1]).getCode(), 0);
        checkIndex(bar.getChildAt(indexs.length), s);
        TestServer.idleUntil(() -> TestServer.server().subscribed(s.code, s.type));
        // This is 2 % above preClose, e.g. preClose 3000 gives 3060.
        TestServer.server().addTick(s.code, s.preClose * 1.02, 1000);
        TestServer.idleUntil(() -> text(bar.getChildAt(indexs.length), R.id.index_value).equals(price(s, s.preClose * 1.02)));
    }

    static String price(Market.Security s, double value) {
        // Builds a format such as "%.2f" from the type's decimals, with Locale.ROOT so the
        // separator is always a dot, e.g. 2 decimals and 3060 give "3060.00".
        return String.format(Locale.ROOT, "%." + TestServer.server().market.decimals(s.type) + "f", value);
    }

    static void checkIndex(View item, Market.Security s) {
        // Expected values come from the price column of the last tick and preClose: last 3060 with
        // preClose 3000 and 2 decimals give change "60.00" and percent "2.00%".
        double last = s.ticks.get(s.ticks.size() - 1)[1], change = last - s.preClose;
        assertEquals(s.name, text(item, R.id.index_name));
        assertEquals(price(s, last), text(item, R.id.index_value));
        assertEquals(price(s, change), text(item, R.id.index_updown_value));
        assertEquals(String.format(Locale.ROOT, "%.2f%%", change * 100 / s.preClose), text(item, R.id.index_updown_persent));
        // One colour value is expected for a rise and the other for anything else, so an unchanged
        // price takes the second.
        assertEquals(change > 0 ? -59625 : -15212288, ((TextView) item.findViewById(R.id.index_value)).getCurrentTextColor());
    }

    /**
     * 底部菜单：受限的 id 隐藏（在 allowed_menus 里的仍显示），本页的按钮不可点，子项的页面上父项选中但可点，
     * 菜单键打开更多菜单，点击打开其页面
     */
    @Test
    public void bottomBar() throws Exception {
        FunctionConfig functions = WinnerApplication.getInstance().getFunctionConfig();
        // The restriction and allowance go into the live FunctionConfig collections and are
        // removed in finally, even if opening fails. Pages read these collections when opened,
        // which is why a is opened before 1-18 is allowed and child after it.
        functions.getRestrictedMenuIds().add("1-18"); // 如同配置在 restricted_menus 里
        AbstractActivity a, child;
        try {
            a = open("1-7");
            functions.getAllowedMenuMap().put("1-18", "");
            child = open("1-9");
        } finally {
            functions.getRestrictedMenuIds().remove("1-18");
            functions.getAllowedMenuMap().remove("1-18");
        }
        assertEquals(DEFAULT_MENU, texts(bottomBar(child)));
        View parent = find(bottomBar(child), "大盘");
        assertTrue(parent.isSelected() && parent.isEnabled());

        // On a, the restricted 1-18 is hidden, which drops 资讯, and 自选 is disabled because it leads
        // to the page already shown.
        List<String> shown = new ArrayList<String>(DEFAULT_MENU);
        shown.remove("资讯");
        assertEquals(shown, texts(bottomBar(a)));
        assertFalse(find(bottomBar(a), "自选").isEnabled());
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid.isShowing());
        // The more-menu grid lists every default item, including those the bottom bar may hide.
        assertEquals(DEFAULT_MENU.size(), a.moreMenuGrid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        find(a.moreMenuGrid, "大盘").performClick(); // 更多菜单的一项：打开其页面，菜单关闭
        next(a, "1-8");
        assertFalse(grid.isShowing());
        find(bottomBar(a), "大盘").performClick();
        next(a, "1-8");
        find(bottomBar(a), "最近浏览").performClick();
        assertEquals("history", next(a, "1-12").getStringExtra("type"));
    }

    /** 标题取自 intent，返回键关闭页面；日期对话框按输入框的 8 位日期预置 */
    @Test
    public void titleAndDateDialog() throws Exception {
        AbstractActivity a = open("1-7", new Intent().putExtra("title", "我的股票"));
        assertEquals("我的股票", text(a.getWindow().getDecorView(), R.id.title_text));

        // inputText is replaced by a new EditText holding an 8-digit yyyyMMdd date before the
        // dialog is shown, since the dialog takes its preset from that field.
        a.inputText = new EditText(a);
        a.inputText.setText("20240315");
        a.showDialog(4); // AbstractActivity 的日期对话框
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // DatePicker months count from 0, so one is added before the parts are joined for
        // comparison with the field's text.
        assertEquals("20240315", String.format(Locale.ROOT, "%04d%02d%02d", picker.getYear(), picker.getMonth() + 1,
                picker.getDayOfMonth()));
        a.findViewById(R.id.home_button).performClick();
        assertTrue(a.isFinishing());
    }

    /** 搜索键盘：按键输入代码，列出替身里以它开头的代码；删除、清除；选中一项打开其分时 */
    @Test
    public void searchKeyboard() throws Exception {
        AbstractActivity a = open("1-8");
        a.findViewById(R.id.search_button).performClick();
        // The search button shows a popup window whose content view holds the keys, the edit field
        // and the suggestion list.
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText edit = (EditText) keyboard.findViewById(R.id.search_edit);
        ListView list = (ListView) keyboard.findViewById(R.id.suggestion_list);
        find(keyboard, "2").performClick();
        find(keyboard, "0").performClick();
        // Suggestions arrive asynchronously, so each check waits until the list equals the
        // server's securities starting with the typed text, in the server's order.
        TestServer.idleUntil(() -> rows(list).equals(matches("20")));
        find(keyboard, "删除").performClick();
        assertEquals("2", edit.getText().toString());
        TestServer.idleUntil(() -> rows(list).equals(matches("2")));
        find(keyboard, "清除").performClick();
        assertEquals("", edit.getText().toString());
        // After clearing, the list has no adapter at all, which rows() reads as an empty list.
        assertNull(list.getAdapter());

        find(keyboard, "2").performClick();
        TestServer.idleUntil(() -> rows(list).equals(matches("2")));
        // Position 1 is the second suggestion, so the expected code is the part of
        // matches("2").get(1) before its space.
        list.performItemClick(null, 1, 1);
        TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(matches("2").get(1).split(" ")[0],
                ((StockItem) next(a, "1-5").getSerializableExtra("stock_key")).getCode());
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // The adapter is checked in the loop condition, so a missing adapter yields an empty list
        // instead of an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** 替身里代码以 prefix 开头的证券："代码 名称" */
    static List<String> matches(String prefix) {
        List<String> rows = new ArrayList<String>();
        for (Market.Security s : TestServer.server().market.securities) {
            if (s.code.startsWith(prefix)) {
                rows.add(s.code + " " + s.name);
            }
        }
        return rows;
    }

    /** 各导航目标页打开，显示配置的标题和底部菜单 */
    @Test
    public void navigationTargets() throws Exception {
        for (String id : new String[] { "1-7", "1-8", "1-9", "1-10", "1-13", "1-14", "1-15", "1-16", "1-17", "1-18",
                "1-19", "1-20", "1-22", "1-23", "1-27", "1-31", "1-32", "1-35", "1-93" }) {
            // Every page is opened in turn, and each assertion carries the id so that a failure
            // names the page.
            AbstractActivity a = open(id);
            assertFalse(id, a.isFinishing());
            assertEquals(id, ConfigManager.getInstance().findActivityConfig(id).getTitle(),
                    text(a.getWindow().getDecorView(), R.id.title_text));
            assertEquals(id, DEFAULT_MENU, texts(bottomBar(a)));
        }
    }
}
