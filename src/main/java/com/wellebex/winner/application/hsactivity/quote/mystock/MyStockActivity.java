/*
 * Shows a placeholder page: plain_page is inflated and the intent's "title" extra becomes the
 * page_title text; whatever else the intent carries is not read.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 自选股 ("1-7"; type=history 时为最近浏览 "1-12")
 */
public class MyStockActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
