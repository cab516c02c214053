/*
 * Builds a bare titled page from plain_page, taking the text for page_title from the intent's
 * "title" string extra and doing nothing else.
 */
package com.wellebex.winner.application.hsactivity.quote.outerexchange;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 外汇 ("1-16")
 */
public class OuterExchangeActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
