/*
 * Click listener for the head view's arrow buttons: the previous button calls showPrevious and the
 * next button calls showNext, while clicks from any other view id are ignored.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.view.View;

import com.wellebex.stockwinner.homs.R;

class HeadViewClickListener implements View.OnClickListener {

    final ColligateHeadView headView;

    HeadViewClickListener(ColligateHeadView headView) {
        this.headView = headView;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.previous_button:
            headView.showPrevious();
            break;
        case R.id.next_button:
            headView.showNext();
            break;
        default:
            break;
        }
    }

}
