/*
 * Shows a titled placeholder: plain_page is inflated and the intent's "title" extra goes into
 * page_title; no other extra is read here.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 排名 ("1-9"), 也是证券类型列表 (extras title、secu_type)
 */
public class PaimingStockActivity extends AbstractActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.plain_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("title"));
    }
}
