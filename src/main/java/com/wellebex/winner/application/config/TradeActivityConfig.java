/*
 * Adds a helper class name to an activity config. The helper is looked up by name when asked for,
 * and it is also what getImplClass reports.
 */
package com.wellebex.winner.application.config;

import com.wellebex.winner.model.MenuItem;

import java.util.List;

/**
 * 交易页的配置：另带一个辅助类（业务类），页面以自身为唯一参数反射构造它。
 */
public class TradeActivityConfig extends ActivityConfig implements ActivityClassProvider {

    private final String helperClassName;

    public TradeActivityConfig(String className, String title, List<MenuItem> menu, String helperClassName) {
        super(className, title, menu);
        this.helperClassName = helperClassName;
    }

    public Class<?> getHelperClass() {
        try {
            // Looked up on every call with no caching; a wrong name in the config fails only when
            // a page first asks for the class.
            return Class.forName(helperClassName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("config.json: " + helperClassName, e);
        }
    }

    @Override
    public Class<?> getImplClass() {
        // Returns the helper class, not the class named by getClassName.
        return getHelperClass();
    }
}
