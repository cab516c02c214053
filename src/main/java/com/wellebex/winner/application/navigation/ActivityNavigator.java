/*
 * Every public method ends in forward(Activity, String, Intent), which resolves the page class and
 * title from ConfigManager and starts the page.
 */
package com.wellebex.winner.application.navigation;

import android.app.Activity;
import android.content.Intent;

import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.util.CommonUtils;

/**
 * 按活动 id 打开页面。id → 页面类名和标题在 config.json 中（ConfigManager）。
 */
public class ActivityNavigator {

    /**
     * 打开 id 对应的页面：intent 未指定页面类时用配置的类，未带 "title" 时带上配置的标题，
     * 并总是带上 "activity_id"。传入调用页自己的 intent 时（如登录后转到下一页）只沿用其参数。
     */
    public static void forward(Activity activity, String id, Intent intent) {
        // Copying the caller's own intent leaves it untouched, and clearing its component and
        // title lets the configured ones apply.
        if (intent == activity.getIntent()) {
            intent = new Intent(intent).setComponent(null);
            intent.removeExtra("title");
        }
        ActivityConfig config = ConfigManager.getInstance().findActivityConfig(id);
        // An unknown id without an explicit class gives a toast and starts nothing.
        if (config == null && intent.getComponent() == null) {
            CommonUtils.showToast("未配置的功能：" + id);
            return;
        }
        if (config != null) {
            // An explicit class already on the intent wins over the configured one.
            if (intent.getComponent() == null) {
                intent.setClassName(activity, config.getClassName());
            }
            if (!intent.hasExtra("title")) {
                intent.putExtra("title", config.getTitle());
            }
        }
        // Always written, replacing any earlier value, so the started page receives the id it was
        // opened with.
        intent.putExtra("activity_id", id);
        activity.startActivity(intent);
    }

    public static void forward(Activity activity, String id) {
        // Example: forward(activity, "1-1") starts the configured class with its configured title
        // and activity_id "1-1".
        forward(activity, id, new Intent());
    }

    public static void navigate(Activity activity, String id, Intent intent) {
        forward(activity, id, intent);
    }

    public static void navigate(Activity activity, String id) {
        forward(activity, id);
    }

    public static void open(Activity activity, String id, Intent intent) {
        forward(activity, id, intent);
    }

    public static void open(Activity activity, String id) {
        forward(activity, id);
    }

    public static void openActivity(Activity activity, String id, Intent intent) {
        forward(activity, id, intent);
    }

    /** 打开启动页（"1-1"），由它建立会话 */
    public static void openLaunchActivity(Activity activity) {
        forward(activity, "1-1");
    }
}
