/*
 * Checks ActivityNavigator.forward from a plain Activity. A configured id starts the class that
 * config.json maps it to, with the id and the configured title as extras. A title the caller
 * already put in the intent is kept. An unknown id starts nothing.
 */
package com.wellebex.winner.application.navigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 活动 id 按 config.json 打开页面 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    @Test
    public void idOpensConfiguredClassWithIdAndTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.forward(activity, "1-2", new Intent());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.wellebex.winner.application.hsactivity.home.HomeActivity", started.getComponent().getClassName());
        assertEquals("1-2", started.getStringExtra("activity_id"));
        assertEquals("首页", started.getStringExtra("title"));

        // 调用方给的标题优先
        ActivityNavigator.forward(activity, "1-2", new Intent().putExtra("title", "行情"));
        assertEquals("行情", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void unknownIdOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This uses the two-argument overload. Since 9-9 is not configured, it returns without
        // starting anything and without throwing.
        ActivityNavigator.forward(activity, "9-9");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
