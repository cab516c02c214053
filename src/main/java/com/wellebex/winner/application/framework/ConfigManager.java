/*
 * Fills the activity-id map from a JSON object in three passes. First, each entry of "menus"
 * becomes a MenuItem, with its string and drawable resources looked up by name in the app package.
 * Second, each item's "children" keys are resolved against that complete set. Third, each entry of
 * "activities" gets its own "menu" key list, or "default_menu" when it has none. An entry becomes
 * a TradeActivityConfig when it has a "helper" and a plain ActivityConfig otherwise. load replaces
 * what findActivityConfig returns.
 */
package com.wellebex.winner.application.framework;

import android.content.Context;
import android.content.res.Resources;

import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.config.TradeActivityConfig;
import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动 id → 活动配置，取自 config.json 的 "menus"、"default_menu" 和 "activities"。
 * 活动未写 "menu" 时用 default_menu；菜单的文字和图标资源按名称查找。
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private final Map<String, ActivityConfig> activities = new HashMap<String, ActivityConfig>();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** 未配置的 id 返回 null */
    public ActivityConfig findActivityConfig(String activityId) {
        return activities.get(activityId);
    }

    public void load(Context context, JSONObject json) throws JSONException {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        JSONObject menus = json.getJSONObject("menus");
        Map<String, MenuItem> items = new HashMap<String, MenuItem>();
        for (Iterator<String> it = menus.keys(); it.hasNext();) {
            String key = it.next();
            JSONObject m = menus.getJSONObject(key);
            // getIdentifier returns 0 when no resource has that name, so an item with a missing or
            // unknown title_res or icon gets resource id 0.
            items.put(key, new MenuItem(m.optString("title"), res.getIdentifier(m.optString("title_res"), "string", pkg),
                    res.getIdentifier(m.optString("icon"), "drawable", pkg), m.optString("target")));
        }
        // Children are resolved in a separate pass because a child key may name a menu that
        // appears later in "menus", so every item must exist first.
        for (Iterator<String> it = menus.keys(); it.hasNext();) {
            String key = it.next();
            JSONArray children = menus.getJSONObject(key).optJSONArray("children");
            if (children != null) {
                items.get(key).setChildren(toItems(children, items).toArray(new MenuItem[0]));
            }
        }
        JSONArray defaultMenu = json.getJSONArray("default_menu");
        JSONObject entries = json.getJSONObject("activities");
        // The old map is cleared only after menus, default_menu and activities have been read, so
        // a missing top-level key leaves the previous configs in place. A JSONException inside the
        // loop below leaves the map partly filled.
        activities.clear();
        for (Iterator<String> it = entries.keys(); it.hasNext();) {
            String id = it.next();
            JSONObject a = entries.getJSONObject(id);
            JSONArray menu = a.optJSONArray("menu");
            List<MenuItem> menuItems = toItems(menu == null ? defaultMenu : menu, items);
            // The null fallback is returned only when "helper" is absent, and that is the only
            // case that builds a plain ActivityConfig.
            String helper = a.optString("helper", null);
            activities.put(id, helper == null ? new ActivityConfig(a.getString("class"), a.optString("title"), menuItems)
                    : new TradeActivityConfig(a.getString("class"), a.optString("title"), menuItems, helper));
        }
    }

    /**
     * Maps each key, in order, to the MenuItem already built for it. A repeated key adds the same
     * instance twice. An unknown key throws a JSONException, which ends load.
     */
    private static List<MenuItem> toItems(JSONArray keys, Map<String, MenuItem> items) throws JSONException {
        List<MenuItem> list = new ArrayList<MenuItem>();
        for (int i = 0; i < keys.length(); i++) {
            MenuItem item = items.get(keys.getString(i));
            if (item == null) {
                throw new JSONException("unknown menu item " + keys.getString(i));
            }
            list.add(item);
        }
        return list;
    }
}
