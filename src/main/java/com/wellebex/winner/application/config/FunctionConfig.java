/*
 * Turns the "functions" section of the config into lookup sets and a map. Missing arrays or
 * objects become empty collections, and missing flags become false. toMap is package-level because
 * RuntimeConfig reuses it for its page map.
 */
package com.wellebex.winner.application.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能开关：受限菜单（不在允许表中的被隐藏）、指数条和搜索按钮是否隐藏、打开的功能 id。
 */
public class FunctionConfig {

    private final Set<String> restrictedMenuIds;
    private final HashMap<String, String> allowedMenuMap;
    private final boolean indexBarHidden;
    private final boolean searchButtonHidden;
    private final Set<String> enabledFunctions;

    public FunctionConfig(JSONObject json) {
        restrictedMenuIds = toSet(json.optJSONArray("restricted_menus"));
        enabledFunctions = toSet(json.optJSONArray("enabled"));
        allowedMenuMap = toMap(json.optJSONObject("allowed_menus"));
        indexBarHidden = json.optBoolean("index_bar_hidden");
        searchButtonHidden = json.optBoolean("search_hidden");
    }

    /**
     * A missing array gives an empty set. Repeated ids collapse into one, and each element is
     * stored in text form.
     */
    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    /** JSON 对象的各键及其文字值；对象缺失时为空表 */
    static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<String, String>();
        // When json is null the iterator stays null and the loop guard ends the loop at once, so
        // no separate null branch is needed.
        for (Iterator<String> it = json == null ? null : json.keys(); it != null && it.hasNext();) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public Set<String> getRestrictedMenuIds() {
        return restrictedMenuIds;
    }

    /**
     * Returns the live map; changes made by callers stick for the rest of the process.
     */
    public HashMap<String, String> getAllowedMenuMap() {
        return allowedMenuMap;
    }

    public boolean isIndexBarHidden() {
        return indexBarHidden;
    }

    public boolean isSearchButtonHidden() {
        return searchButtonHidden;
    }

    public boolean isEnabled(String functionId) {
        // Looks for an exact match, so case and spacing must be the same as in the "enabled"
        // array.
        return enabledFunctions.contains(functionId);
    }
}
