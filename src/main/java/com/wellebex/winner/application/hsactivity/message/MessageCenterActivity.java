/*
 * Shows the plain_page layout and copies the launching intent's "title" extra into page_title,
 * which is empty when the extra is missing.
 */
package com.wellebex.winner.application.hsactivity.message;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 消息中心 ("1-22")
 */
public class MessageCenterActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
