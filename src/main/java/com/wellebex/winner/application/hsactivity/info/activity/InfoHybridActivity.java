/*
 * Shows the plain_page layout with page_title taken from the intent's "title" extra, which is
 * empty if the extra was not passed.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 资讯网页 ("1-24"、"1-25"、"1-93"、"1-33"、"1-34")
 */
public class InfoHybridActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
