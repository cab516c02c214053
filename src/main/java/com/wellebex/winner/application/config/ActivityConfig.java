/*
 * Stores the fixed settings for one activity id: class name, title and menu items, all given
 * through the constructor and never changed.
 */
package com.wellebex.winner.application.config;

import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个活动 id 的配置：页面类名、标题和底部菜单。
 */
public class ActivityConfig {

    private final String className;
    private final String title;
    /**
     * Kept as the list given by the caller; getMenuList only hands out copies of it.
     */
    private final List<MenuItem> menu;

    public ActivityConfig(String className, String title, List<MenuItem> menu) {
        this.className = className;
        this.title = title;
        this.menu = menu;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    /** 底部菜单项；每次返回新列表，调用方可以删改 */
    public List<MenuItem> getMenuList() {
        // This is a shallow copy: the list can be changed freely, but its MenuItem objects are
        // shared. menu must not be null, or the copy constructor throws.
        return new ArrayList<MenuItem>(menu);
    }
}
