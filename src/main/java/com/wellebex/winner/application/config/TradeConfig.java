/*
 * Builds one LoginModeConfig per element of "trade_types", keeping the array order.
 */
package com.wellebex.winner.application.config;

import com.wellebex.winner.model.LoginModeConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 可登录的交易类型，按配置顺序（登录页的交易类型下拉框同序）。
 */
public class TradeConfig {

    private final List<LoginModeConfig> tradeTypes = new ArrayList<LoginModeConfig>();

    public TradeConfig(JSONArray types) throws JSONException {
        for (int i = 0; i < types.length(); i++) {
            // getJSONObject throws when an element is not an object; WinnerApplication turns that
            // into a failed start.
            tradeTypes.add(new LoginModeConfig(types.getJSONObject(i)));
        }
    }

    public List<LoginModeConfig> getTradeTypes() {
        return tradeTypes;
    }

    public List<LoginModeConfig> getLoginModes() {
        // Returns the same live list as getTradeTypes, so a change made through either name shows
        // up in both.
        return tradeTypes;
    }
}
