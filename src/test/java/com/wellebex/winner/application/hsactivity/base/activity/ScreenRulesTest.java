package com.wellebex.winner.application.hsactivity.base.activity;

import static com.wellebex.winner.application.hsactivity.base.activity.AbstractActivityTest.*;
import static org.junit.Assert.*;

import android.view.View;

import com.wellebex.winner.TestServer;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 底部菜单和搜索键盘依据的规则 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    @Before
    public void session() {
        TestServer.start();
        AppSession.create(RuntimeEnvironment.getApplication());
    }

    /** 受限但在 allowed_menus 里的 id 仍显示；子项的页面打开时父项选中但可点 */
    @Test
    public void allowedAndParentItems() throws Exception {
        WinnerApplication app = WinnerApplication.getInstance();
        app.getFunctionConfig().getRestrictedMenuIds().add("1-18");
        app.getFunctionConfig().getAllowedMenuMap().put("1-18", "");
        AbstractActivity a;
        try {
            a = open("1-9");
        } finally {
            app.getFunctionConfig().getRestrictedMenuIds().remove("1-18");
            app.getFunctionConfig().getAllowedMenuMap().remove("1-18");
        }
        assertEquals(DEFAULT_MENU, texts(bottomBar(a)));
        View parent = find(bottomBar(a), "大盘");
        assertTrue(parent.isSelected() && parent.isEnabled());
    }
}
