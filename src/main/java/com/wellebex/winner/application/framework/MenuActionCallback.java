/*
 * Lets a page that has a bottom menu report its own activity configuration.
 */
package com.wellebex.winner.application.framework;

import com.wellebex.winner.application.config.ActivityConfig;

/**
 * 有底部菜单的页面：给出本页的活动配置。
 */
public interface MenuActionCallback {

    ActivityConfig getActivityConfig();
}
