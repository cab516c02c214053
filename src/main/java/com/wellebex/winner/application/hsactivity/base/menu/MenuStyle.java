package com.wellebex.winner.application.hsactivity.base.menu;

/**
 * 菜单样式, 由 MenuHost 给出并交给 MenuWidget
 */
public class MenuStyle {
}
