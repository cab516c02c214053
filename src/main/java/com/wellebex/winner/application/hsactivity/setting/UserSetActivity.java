/*
 * Opens the settings screen as a plain page titled by the intent's "title" extra. setContentView
 * runs before the lookup so that page_title exists.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 设置 ("1-20")
 */
public class UserSetActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
