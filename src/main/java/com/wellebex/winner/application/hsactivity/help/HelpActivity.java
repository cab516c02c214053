/*
 * Shows the plain_page layout and puts the launching intent's "title" extra in page_title; when
 * that extra is missing, the title is empty.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 帮助 ("1-19")
 */
public class HelpActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
