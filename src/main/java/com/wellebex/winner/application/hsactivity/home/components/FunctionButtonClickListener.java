/*
 * Routes a tap on a home-screen function button to its destination screen. HomeFunctionComponent
 * creates one listener per button, giving it the component and a target class, and gives the
 * button a numeric id. onClick first checks ids that need special handling, such as the trade
 * button, login gating and the futures buttons that share one class. It then falls back to
 * matching the target class and passes an intent and a route key to ActivityNavigator.forward.
 * Several class branches also depend on the configured product type, and a product type they do
 * not name leads to no navigation.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.application.navigation.ActivityNavigator;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.help.HelpActivity;
import com.wellebex.winner.application.hsactivity.home.DesktopWebPageActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceMainActivity;
import com.wellebex.winner.application.hsactivity.quote.block.RegionActivity;
import com.wellebex.winner.application.hsactivity.quote.fund.FundMarketActivity;
import com.wellebex.winner.application.hsactivity.quote.hk.HKMainBordActivity;
import com.wellebex.winner.application.hsactivity.quote.indexs.DapanStockActivity;
import com.wellebex.winner.application.hsactivity.quote.mystock.MyStockActivity;
import com.wellebex.winner.application.hsactivity.quote.outerexchange.OuterExchangeActivity;
import com.wellebex.winner.application.hsactivity.quote.outerplate.OuterPlateActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.ForeignExchangeSortActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.GlobalIndexActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.OuterDiscActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.PaimingStockActivity;
import com.wellebex.winner.application.hsactivity.safe.SafeActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.util.TradeNavigator;

class FunctionButtonClickListener implements View.OnClickListener {
    /**
     * Supplies the activity used both as the intent's context source and as the origin passed to
     * every navigation call.
     */
    final HomeFunctionComponent owner;
    /**
     * Set when the button is created; it is null for the trade button (id 2), which is why id 2
     * returns before the intent is built and before any class check.
     */
    final Class activityClass;

    FunctionButtonClickListener(HomeFunctionComponent component, Class targetClass)
    {
        owner = component;
        activityClass = targetClass;
    }

    @Override
    public void onClick(View view)
    {
        // Read before any branch, although only the MyStock, Paiming, Help and UserSet branches
        // use it.
        String productType = WinnerApplication.getInstance().getProductConfig().getProductType();
        if(view.getId() == 2)
        {
            TradeNavigator.openTrade(owner.activity);
            return;
        }
        // Built with the application context and the button's class; most branches below forward
        // this intent, while the id 32 and 35 branches at the end call forward without it.
        Intent intent = new Intent(owner.activity.getApplicationContext(), activityClass);
        if(view.getId() == 6)
        {
            // Id 6 is the plain FuturesPaiming button: it forwards with no extras and returns
            // before the class checks.
            ActivityNavigator.forward(owner.activity, "1-13", intent);
            return;
        }
        if(view.getId() == 16)
        {
            // The flag is only added here; routing then continues with the class checks below,
            // which choose the destination for id 16.
            intent.putExtra("is_kefu", "true");
        } else
        if(view.getId() == 28)
        {
            // Ids 28 to 31 share FuturesPaiming and each passes its own market code and title.
            // Like id 6, they return so the class-based routing below does not forward a second time.
            intent.putExtra("page_market", (short) 0x4200);
            intent.putExtra("page_title", "\u4E0A\u6D77\u5E02\u573A");
            ActivityNavigator.forward(owner.activity, "1-13", intent);
            return;
        } else
        if(view.getId() == 29)
        {
            intent.putExtra("page_market", (short) 0x4100);
            intent.putExtra("page_title", "\u5927\u8FDE\u5E02\u573A");
            ActivityNavigator.forward(owner.activity, "1-13", intent);
            return;
        } else
        if(view.getId() == 30)
        {
            intent.putExtra("page_market", (short) 0x4300);
            intent.putExtra("page_title", "\u90D1\u5DDE\u5E02\u573A");
            ActivityNavigator.forward(owner.activity, "1-13", intent);
            return;
        } else
        if(view.getId() == 31)
        {
            intent.putExtra("page_market", (short) 0x4500);
            intent.putExtra("page_title", "\u4E2D\u91D1\u671F\u8D27");
            ActivityNavigator.forward(owner.activity, "1-13", intent);
            return;
        } else
        if(view.getId() == 91)
            ActivityNavigator.forward(owner.activity, "1-24", intent);
        else
        if(view.getId() == 92)
        {
            ActivityNavigator.forward(owner.activity, "1-25", intent);
        } else
        {
            // Ids 93, 96 and 97 use separate ifs inside this else; like 91 and 92, they forward
            // without returning, so control still reaches the class checks below.
            if(view.getId() == 93)
            {
                ActivityNavigator.forward(owner.activity, "1-93", intent);
            }
            if(view.getId() == 96)
            {
                ActivityNavigator.forward(owner.activity, "1-33", intent);
            }
            if(view.getId() == 97)
            {
                ActivityNavigator.forward(owner.activity, "1-34", intent);
            }
            if(25 == view.getId())
            {
                // When the session needs login, the request goes to route "1-3" instead, with
                // "1-22" stored as next_activity_id; setComponent(null) removes
                // MessageCenterActivity as the explicit target of the intent before it is
                // forwarded.
                if(WinnerApplication.getInstance().getUserSession().needsLogin())
                {
                    intent.putExtra("next_activity_id", "1-22");
                    ActivityNavigator.forward(owner.activity, "1-3", intent.setComponent(null));
                } else
                {
                    ActivityNavigator.forward(owner.activity, "1-22", intent);
                }
                return;
            }
            if(26 == view.getId())
            {
                ActivityNavigator.forward(owner.activity, "1-23", intent);
                return;
            }
        }
        // From here on, routing is by target class rather than id, and isAssignableFrom also
        // matches subclasses of each listed class. MyStockActivity serves ids 1 and 10, so the id
        // picks the history variant.
        if(MyStockActivity.class.isAssignableFrom(activityClass))
        {
        	// Products "stock", "cultural" and "homs" take the 1-x routes and "future" takes its
        	// own route; any other product type forwards nothing.
        	boolean isStock = productType.equals("stock") 
                	|| productType.equals("cultural")
                	|| productType.equals("homs");
        	if (isStock) {
        	    // Id 10 is the history button: it adds type=history and forwards to "1-12", the
        	    // key that created it. For a "future" product, it takes the "2-4-1" route without
        	    // that extra.
        	    if(10 == view.getId())
                {
                    intent.putExtra("type", "history");
                    ActivityNavigator.forward(owner.activity, "1-12", intent);
                } else
                {
                    ActivityNavigator.forward(owner.activity, "1-7", intent);
                }
            } else
			if (productType.equals("future"))
                ActivityNavigator.forward(owner.activity, "2-4-1", intent);
        } else
        if(InfoServiceMainActivity.class.isAssignableFrom(activityClass))
        {
            intent.putExtra("info_site", "HA");
            ActivityNavigator.forward(owner.activity, "1-18", intent);
        } else
        if(DapanStockActivity.class.isAssignableFrom(activityClass))
            ActivityNavigator.forward(owner.activity, "1-8", intent);
        else
        if(PaimingStockActivity.class.isAssignableFrom(activityClass))
        {
        	boolean isStock = productType.equals("stock")
                	|| productType.equals("cultural")
                	|| productType.equals("homs");
        	if (isStock) {
                ActivityNavigator.forward(owner.activity, "1-9", intent);
            } else if (productType.equals("future")) {
                ActivityNavigator.forward(owner.activity, "2-11", intent);
            }
		} else
		if(OuterPlateActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-15", intent);
		else
		if(OuterDiscActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-15", intent);
		else
		if(OuterExchangeActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-16", intent);
		else
		if(ForeignExchangeSortActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-16", intent);
		else
		if(GlobalIndexActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-32", intent);
		else
		if(HKMainBordActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-14", intent);
		else
		if(HelpActivity.class.isAssignableFrom(activityClass))
		{
			// Only "stock" reaches "1-19" here; "cultural" and "homs", which the neighbouring
			// branches accept, get no forward from the help button.
			if(productType.equals("stock"))
				ActivityNavigator.forward(owner.activity, "1-19", intent);
			else
			if(productType.equals("future"))
				ActivityNavigator.forward(owner.activity, "2-7", intent);
		} else
		if(UserSetActivity.class.isAssignableFrom(activityClass))
		{
			boolean isStock = productType.equals("stock")
                	|| productType.equals("cultural")
                	|| productType.equals("homs");
        	if (isStock) {
                ActivityNavigator.forward(owner.activity, "1-20", intent);
            } else if (productType.equals("future")) {
                ActivityNavigator.forward(owner.activity, "2-3", intent);
            }
        }
		else if(FundMarketActivity.class.isAssignableFrom(activityClass)){
			ActivityNavigator.forward(owner.activity, "1-17", intent);
		}
		else if(RegionActivity.class.isAssignableFrom(activityClass)){
			ActivityNavigator.forward(owner.activity, "1-10", intent);
		}
		else if(DesktopWebPageActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "2-15", intent);
		else if(SafeActivity.class.isAssignableFrom(activityClass))
			ActivityNavigator.forward(owner.activity, "1-31", intent);
		else if(32 ==  view.getId())
			ActivityNavigator.forward(owner.activity, "1-27");
		else if(35 == view.getId()){
			// Ids 32 and 35 are checked only after every class check has failed, and they use the
			// forward overload that takes no intent, so the extras and class built above are not
			// passed.
			ActivityNavigator.forward(owner.activity, "1-35");
		}
    }
}
