/*
 * Inflates the plain_page layout and sets its page_title view from the intent's "title" extra; no
 * list or quote data is loaded.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 外汇 ("1-16")
 */
public class ForeignExchangeSortActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
