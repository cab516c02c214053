/*
 * Shows a bare page: inflates the plain_page layout and puts the launching intent's "title" extra
 * into its page_title text view; nothing else is loaded.
 */
package com.wellebex.winner.application.hsactivity.quote.dde;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * DDE ("1-23")
 */
public class QuoteDDEListActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
