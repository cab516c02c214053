/*
 * Receives the clicked cell view together with the MenuItem it displays.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.view.View;

import com.wellebex.winner.model.MenuItem;

/**
 * 菜单格子的点击回调
 */
public interface MenuItemListener {
    void onMenuItemClick(View v, MenuItem menuItem);
}
