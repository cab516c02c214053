/*
 * Reads the product type and name, plus one FunctionButtonConfig per key of the home-buttons
 * object. The map is built once in the constructor and handed out live.
 */
package com.wellebex.winner.application.config;

import com.wellebex.winner.model.home.FunctionButtonConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 产品：类型（stock、cultural、homs、future）、名称和首页功能按钮（活动 id → 按钮）。
 */
public class ProductConfig {

    private final String productType;
    private final String productName;
    private final HashMap<String, FunctionButtonConfig> homeFunctionButtons = new HashMap<String, FunctionButtonConfig>();

    public ProductConfig(JSONObject product, JSONObject buttons) {
        // A missing type or name becomes "".
        productType = product.optString("type");
        productName = product.optString("name");
        for (Iterator<String> it = buttons.keys(); it.hasNext();) {
            String id = it.next();
            // Each key's value must be a JSON object: if it is not, optJSONObject returns null and
            // the chained call throws NullPointerException. A missing title becomes "".
            homeFunctionButtons.put(id, new FunctionButtonConfig(buttons.optJSONObject(id).optString("title")));
        }
    }

    public HashMap<String, FunctionButtonConfig> getHomeFunctionButtons() {
        return homeFunctionButtons;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }
}
