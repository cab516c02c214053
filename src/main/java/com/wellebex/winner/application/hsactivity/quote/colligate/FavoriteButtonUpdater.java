/*
 * Runnable that refreshes the head view's favorite state. It asks the application's my-stock
 * manager whether the current item's code is saved, stores the answer in headView.isFavorite and
 * picks the favorite button's background to match.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.base.WinnerApplication;

class FavoriteButtonUpdater implements Runnable {

    final ColligateHeadView headView;

    FavoriteButtonUpdater(ColligateHeadView headView) {
        this.headView = headView;
    }
    
    @Override
    public void run() {
        headView.isFavorite = WinnerApplication.getInstance().getMyStockManager().isMyStock(headView.currentItem.getCodeInfo());
        if (headView.isFavorite) {
            headView.favoriteButton.setBackgroundResource(R.drawable.delmystock);
        } else {
            headView.favoriteButton.setBackgroundResource(R.drawable.btn_add);
        }
    }

}
