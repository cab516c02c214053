/*
 * Builds a horizontal row of equal-width buttons, one per menu key, and opens the matching page
 * when one is tapped. setupMenuWithReminds clears the row and rebuilds it. Each button keeps its
 * key in its tag, and the shared onClick reads that tag back to navigate. setupMenu does the same
 * build without counts.
 */
package com.wellebex.winner.application.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.config.ActivityConfig;
import com.wellebex.winner.application.framework.ConfigManager;
import com.wellebex.winner.application.hsactivity.base.menu.MenuStyle;
import com.wellebex.winner.application.navigation.ActivityNavigator;

import java.util.ArrayList;

/**
 * MenuHost 页面顶部的一排菜单按钮, 每个菜单键 (页面 id) 一个, 点击打开该页面。
 */
public class MenuWidget extends LinearLayout implements View.OnClickListener {

    public MenuWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setupMenu(String[] menuKeys, MenuStyle style) {
        setupMenuWithReminds(menuKeys, style, null);
    }

    /** reminds: 每个菜单项的提醒数, 大于 0 时显示在标题后 */
    public void setupMenuWithReminds(String[] menuKeys, MenuStyle style, ArrayList<Integer> reminds) {
        // Clearing first lets the method be called again with new keys or counts without leaving
        // the old buttons behind.
        removeAllViews();
        for (int i = 0; i < menuKeys.length; i++) {
            ActivityConfig config = ConfigManager.getInstance().findActivityConfig(menuKeys[i]);
            // When no config is found for a key, the key itself is shown as the title.
            String text = config != null ? config.getTitle() : menuKeys[i];
            // Counts line up with keys by index. A shorter list, a null entry or a value of 0 or
            // less leaves the title plain, so reminds [0, 3] changes only the second title, to
            // "Title(3)".
            if (reminds != null && i < reminds.size() && reminds.get(i) != null && reminds.get(i) > 0) {
                text += "(" + reminds.get(i) + ")";
            }
            Button button = new Button(getContext());
            button.setText(text);
            button.setTag(menuKeys[i]);
            button.setBackgroundResource(R.drawable.context_munu_background_states);
            button.setOnClickListener(this);
            // Width 0 with weight 1 gives every button the same share of the row.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        // The widget's context must be an Activity or this cast throws. The tag set in the build
        // loop is the page id passed on, together with an empty Intent.
        ActivityNavigator.forward((Activity) getContext(), (String) v.getTag(), new Intent());
    }
}
