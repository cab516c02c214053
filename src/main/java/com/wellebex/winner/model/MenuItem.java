/*
 * Describes one menu entry: where its label comes from, its icon resource, the id of the page it
 * opens and optional children. Apart from the public name and resource fields, only the children
 * can change after construction. getTitleRes returns the same resource id as nameResId.
 */
package com.wellebex.winner.model;

/**
 * 底部菜单或更多菜单的一项，来自 config.json 的 "menus"。文字取 name，name 为空时取 nameResId。
 */
public class MenuItem {

    public String name;
    public int nameResId;
    public int iconResId;
    private final String targetActivityId;
    private MenuItem[] children;

    public MenuItem(String name, int nameResId, int iconResId, String targetActivityId) {
        this.name = name;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.targetActivityId = targetActivityId;
    }

    /** 点击后打开的活动 id */
    public String getTargetActivityId() {
        return targetActivityId;
    }

    /** 子项：任一子项的页面打开时本项显示为选中；没有时为 null */
    public MenuItem[] getChildren() {
        return children;
    }

    public void setChildren(MenuItem[] children) {
        this.children = children;
    }

    public int getTitleRes() {
        return nameResId;
    }
}
