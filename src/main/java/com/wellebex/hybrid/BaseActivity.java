package com.wellebex.hybrid;

import android.app.Activity;

/**
 * 所有页面的根类。页面框架（标题栏、底部菜单、空闲计时）在其子类 AbstractActivity 中。
 */
public class BaseActivity extends Activity {
}
