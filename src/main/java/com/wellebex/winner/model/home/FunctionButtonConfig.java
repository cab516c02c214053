/*
 * Holds one home-screen function button's title, fixed when the object is built; nothing else
 * about the button is stored.
 */
package com.wellebex.winner.model.home;

/**
 * 首页功能按钮（config.json 的 "home_buttons"，按活动 id）。
 */
public class FunctionButtonConfig {

    private final String title;

    public FunctionButtonConfig(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
