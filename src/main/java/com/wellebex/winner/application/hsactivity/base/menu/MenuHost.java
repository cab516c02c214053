/*
 * Describes what a page supplies to its menu: a ready layout or keys to build one, a style, and
 * optional reminder counts for each item.
 */
package com.wellebex.winner.application.hsactivity.base.menu;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 直接实现本接口的页面, 其内容放在菜单控件之下 (见 AbstractActivity.setContentView)
 */
public interface MenuHost {
    /** null 表示由菜单键建立菜单布局 */
    ViewGroup getMenuLayout();

    MenuStyle getMenuStyle();

    String[] getMenuKeys();

    /** 每个菜单项的提醒数, null 表示不显示 */
    ArrayList<Integer> getMenuReminds();
}
