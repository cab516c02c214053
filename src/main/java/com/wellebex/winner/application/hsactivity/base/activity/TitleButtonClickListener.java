/*
 * Sends title bar clicks to the owning activity by view id: home_button calls exit, search_button
 * calls showSoftKeyBoard, and any other id is ignored.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

/**
 * 标题栏按钮: 返回键关闭当前页面, 搜索键打开搜索键盘
 */
class TitleButtonClickListener implements View.OnClickListener {
    TitleButtonClickListener(AbstractActivity activity) {
        this.activity = activity;
    }

    final AbstractActivity activity;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_button) {
            activity.exit();
        } else if (v.getId() == R.id.search_button) {
            activity.showSoftKeyBoard();
        }
    }
}
