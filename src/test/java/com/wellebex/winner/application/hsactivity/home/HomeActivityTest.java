/*
 * Tests startup and the home page against the StandInServer. launch() is the shared entry: it
 * builds LaunchActivity, idles the looper until that page starts another activity, checks that it
 * is finishing and builds HomeActivity from that intent. Each test then compares what the home
 * page shows with the server's Market data or the product configuration.
 * restartWithoutServerOpensHome stops the server to take the path that relies on stored init data.
 */
package com.wellebex.winner.application.hsactivity.home;

import static com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest.DEFAULT_MENU;
import static com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest.find;
import static com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest.text;
import static com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.model.home.FunctionButtonConfig;
import com.wellebex.winner.network.NetworkSender;
import com.wellebex.winner.session.AppSession;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.LocalSettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 启动和首页（替身服务器） */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** 启动页取到初始化数据后打开首页 */
    public static HomeActivity launch() {
        TestServer.start();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestServer.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertTrue(launch.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
    }

    /** 建立会话，取行情初始化数据（5006）存为 quote_init_data，首页带标题栏和底部菜单 */
    @Test
    public void start() {
        LocalSettingsStore store = WinnerApplication.getInstance().getPreferenceStore();
        // Removing the stored value first means the check below can only pass if this launch wrote
        // quote_init_data again.
        store.removeValue("quote_init_data");
        AppSession before = AppSession.getCurrent();
        HomeActivity home = launch();
        assertNotSame(before, AppSession.getCurrent());
        // The stored text is decoded with CommonUtils.decodeBytes and parsed again; every type in
        // the server's types map must come back with the first field of its entry as its name.
        QuoteSimpleInitPacket kept = new QuoteSimpleInitPacket(CommonUtils.decodeBytes(store.getValue("quote_init_data")));
        for (Map.Entry<Integer, String[]> type : TestServer.server().market.types.entrySet()) {
            assertEquals(type.getValue()[0], kept.getSecuType(type.getKey()).typeName);
        }
        assertEquals("1-2", home.getActivityId());
        assertEquals("首页", text(home.getWindow().getDecorView(), R.id.title_text));
        assertEquals(DEFAULT_MENU, texts((ViewGroup) home.findViewById(R.id.main_down_layout)));
    }

    /** 服务器连不上时再启动：用上次存下的初始化数据打开首页，指数栏（1039）的失败应答不致崩溃 */
    @Test
    public void restartWithoutServerOpensHome() throws Exception {
        launch();
        // The first launch stores the init data; stopping the server then makes the second launch
        // depend on it.
        TestServer.stop();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestServer.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity())
                .setup().get();
        // 请求按序发出：第一个请求失败后再发的第二个请求，其失败在指数栏的失败之后才回到主线程
        for (int i = 0; i < 2; i++) {
            boolean[] failed = { false };
            // Each handler only sets a flag, and the loop waits for it before sending the next
            // request, so the two failures come back one after the other.
            NetworkSender.requestQuoteInit(new Handler(Looper.getMainLooper(), msg -> failed[0] = true));
            TestServer.idleUntil(() -> failed[0]);
        }
        assertEquals("首页", text(home.getWindow().getDecorView(), R.id.title_text));
        assertFalse(home.isFinishing());
    }

    /** 每个配置的按钮带标题和图标，点击只打开配置的页面；交易和消息中心未登录时先登录（1-3），消息中心随后是 1-22 */
    @Test
    public void functionButtons() {
        HomeActivity home = launch();
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.function_buttons);
        Map<String, FunctionButtonConfig> configured = WinnerApplication.getInstance().getProductConfig()
                .getHomeFunctionButtons();
        assertEquals(configured.size(), buttons.getChildCount());
        for (Map.Entry<String, FunctionButtonConfig> key : configured.entrySet()) {
            Button button = (Button) find(buttons, key.getValue().getTitle());
            assertNotNull(button.getCompoundDrawables()[1]);
            button.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // Ids 1-21 and 1-22 are expected to open login page 1-3 instead; only 1-22 also
            // carries next_activity_id, so login can go on to it.
            String id = key.getKey().equals("1-21") || key.getKey().equals("1-22") ? "1-3" : key.getKey();
            assertEquals(id, next.getStringExtra("activity_id"));
            assertEquals(ConfigManager.getInstance().findActivityConfig(id).getClassName(), next.getComponent().getClassName());
            assertEquals(key.getKey().equals("1-22") ? "1-22" : null, next.getStringExtra("next_activity_id"));
            // A click must start exactly one activity, so the queue must be empty once the first
            // intent has been taken.
            assertNull(key.getKey(), shadowOf(home).getNextStartedActivity());
        }
    }

    /** 初始化数据里各期货交易所的证券类型（替身的 types.txt），每行三个；点击打开该类型的股票列表 */
    @Test
    public void marketTypes() {
        HomeActivity home = launch();
        List<String> names = new ArrayList<String>();
        List<Integer> types = new ArrayList<Integer>();
        for (Map.Entry<Integer, String[]> type : TestServer.server().market.types.entrySet()) {
            // Masking with 0xF000 keeps the highest hex digit of the type, so e.g. 0x4101 is kept
            // and 0x1101 is not.
            if ((type.getKey() & 0xF000) == 0x4000) { // 期货（types.txt 的 4xxx）
                names.add(type.getValue()[0]);
                types.add(type.getKey());
            }
        }
        // The market list's first child is the whole table, and each of its rows must hold exactly
        // three cells.
        ViewGroup table = (ViewGroup) ((ListView) home.findViewById(R.id.market_types)).getChildAt(0);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            assertEquals(3, ((ViewGroup) table.getChildAt(i)).getChildCount());
            shown.addAll(texts((ViewGroup) table.getChildAt(i)));
        }
        // The table fills the last row with empty cells, e.g. 7 types give 9 cells with the last
        // two blank, so names is padded with "" to match.
        while (names.size() % 3 != 0) {
            names.add("");
        }
        assertEquals(names, shown);

        // Clicking the second type must open 1-9, titled with its name and carrying the type as a
        // short secu_type extra.
        find(table, names.get(1)).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("1-9", next.getStringExtra("activity_id"));
        assertEquals(names.get(1), next.getStringExtra("title"));
        assertEquals(types.get(1).shortValue(), next.getShortExtra("secu_type", (short) 0));
    }
}
