/*
 * Reads the "runtime" section: the mode text, two flags, and a map of activity ids to pages.
 * Missing entries become "", false or an empty map.
 */
package com.wellebex.winner.application.config;

import java.util.Map;

import org.json.JSONObject;

/**
 * 运行方式：模式（"trade" 为第三方交易）、只做交易、港股模式和另有页面的活动 id 表。
 */
public class RuntimeConfig {

    private final String mode;
    private final boolean tradeOnlyMode;
    private final boolean hkMode;
    private final Map<String, String> pageMap;

    public RuntimeConfig(JSONObject json) {
        mode = json.optString("mode");
        tradeOnlyMode = json.optBoolean("trade_only");
        hkMode = json.optBoolean("hk");
        // Uses FunctionConfig.toMap, so a missing "pages" object gives an empty map rather than
        // null.
        pageMap = FunctionConfig.toMap(json.optJSONObject("pages"));
    }

    public String getMode() {
        return mode;
    }

    public boolean isTradeOnlyMode() {
        return tradeOnlyMode;
    }

    public boolean isHkMode() {
        return hkMode;
    }

    public Map<String, String> getPageMap() {
        return pageMap;
    }
}
