/*
 * Builds the home layout, then creates the functions component, lets it initialise, and adds its
 * views to home_functions. The market_types list is then filled through a MarketTypeAdapter. The
 * component follows this activity's lifecycle: it is set up in init, notified on every resume, and
 * torn down before the activity's own destroy.
 */
package com.wellebex.winner.application.hsactivity.home;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.components.HomeComponent;
import com.wellebex.winner.application.hsactivity.home.components.HomeFunctionComponent;
import com.wellebex.winner.application.hsactivity.home.components.MarketTypeAdapter;

/**
 * 首页 ("1-2"): 功能按钮和各市场证券类型表
 */
public class HomeActivity extends AbstractActivity {

    private HomeComponent functionComponent;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity);
        // new Handler() binds to the looper of the thread that runs init, so anything the
        // component posts through it runs on that thread.
        functionComponent = new HomeFunctionComponent(this, new Handler());
        functionComponent.onInit();
        functionComponent.createView((LinearLayout) findViewById(R.id.home_functions));
        ((ListView) findViewById(R.id.market_types)).setAdapter(new MarketTypeAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionComponent.onResume();
    }

    @Override
    protected void onDestroy() {
        // The component is still null if init never reached this assignment.
        if (functionComponent != null) {
            functionComponent.onDestroy();
        }
        super.onDestroy();
    }
}
