/*
 * Keeps the favourite-stock list in memory and mirrors it to local settings. The constructor loads
 * and parses the stored text once. addStock and removeStock change the list and then rewrite the
 * whole stored value, so after each successful change the setting matches the list.
 */
package com.wellebex.winner.data;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.util.CommonUtils;
import com.wellebex.winner.util.LocalSettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股，存于本地设置 "my_stocks"，写作 "代码-代码类型" 并以逗号分隔（同 home_indexs）。
 */
public class MyStockManager {

    private final LocalSettingsStore store;
    private final List<CodeInfo> stocks = new ArrayList<CodeInfo>();

    public MyStockManager(LocalSettingsStore store) {
        this.store = store;
        String saved = store.getValue("my_stocks");
        // A missing setting gives an empty list. Entries for which parseCodeInfo returns null are
        // dropped without error.
        for (String entry : saved == null ? new String[0] : saved.split(",")) {
            CodeInfo code = CommonUtils.parseCodeInfo(entry);
            if (code != null) {
                stocks.add(code);
            }
        }
    }

    public boolean isMyStock(CodeInfo code) {
        // Relies on CodeInfo's equality, as do the duplicate check and the removal below.
        return stocks.contains(code);
    }

    /** 已在自选中或代码为 null 时返回 false */
    public boolean addStock(CodeInfo code) {
        if (code == null || stocks.contains(code)) {
            return false;
        }
        stocks.add(code);
        save();
        return true;
    }

    public boolean removeStock(CodeInfo code) {
        // Removes only the first matching entry, and nothing is saved when nothing was removed.
        if (!stocks.remove(code)) {
            return false;
        }
        save();
        return true;
    }

    private void save() {
        StringBuilder text = new StringBuilder();
        for (CodeInfo code : stocks) {
            // The mask writes the code type as an unsigned value, so a type of -1 is stored as
            // 65535.
            text.append(text.length() == 0 ? "" : ",").append(code.getCode()).append('-').append(code.getCodeType() & 0xFFFF);
        }
        store.putValue("my_stocks", text.toString(), null);
    }
}
