/*
 * Wraps the "parameters" JSON object and reads each key on demand, with the org.json opt defaults
 * for missing keys.
 */
package com.wellebex.winner.application.config;

import org.json.JSONObject;

/**
 * 参数表（config.json 的 "parameters"）：键到值，按需读成文字、整数或布尔值。
 */
public class ParameterConfig {

    private final JSONObject values;

    public ParameterConfig(JSONObject values) {
        this.values = values;
    }

    /** 没有该键时为 null */
    public String getString(String key) {
        // Passing null as the fallback lets callers tell a missing key apart from one whose value
        // is an empty string.
        return values.optString(key, null);
    }

    public String getConfig(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false.
        return values.optBoolean(key);
    }

    public int getInt(String key) {
        // A missing or non-numeric value gives 0, so 0 cannot be told apart from an absent key.
        return values.optInt(key);
    }
}
