/*
 * Shows a bare titled page: plain_page is inflated and page_title gets the intent's "title" extra;
 * no other extra is read by this code.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 期货排名 ("1-13", extras page_market、page_title)
 */
public class FuturesPaiming extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
