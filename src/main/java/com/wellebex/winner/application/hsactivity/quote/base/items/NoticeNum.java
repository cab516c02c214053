/*
 * Row of page indicator dots, one ImageView per page, with the selected dot drawn on and the rest
 * off. The starting selection comes from the view's tag, which the View constructor reads from the
 * layout before setupIndicators runs.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.stockwinner.homs.R;

public class NoticeNum extends LinearLayout {

	private Context context;
	
	private int pageCount = 3;
	
	private int selectedIndex = 0;
	
	public NoticeNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupIndicators();
	}

	private void setupIndicators(){
		setGravity(Gravity.CENTER);
		// The tag must be a String holding an integer, and a non-String tag falls back to 0. With
		// no tag the current selectedIndex is kept, which is how setPageCount preserves it.
		Object tag = this.getTag();
		if(tag != null) {
			try{
			selectedIndex = Integer.parseInt((String)tag);
			} catch(ClassCastException e) {
				selectedIndex = 0;
				e.printStackTrace();
			}
		}
		
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, not dp.
		params.leftMargin = 5;
		params.rightMargin = 5;
		for(int i=0 ; i<pageCount ; i++){
			ImageView img = new ImageView(context);
			
			img.setLayoutParams(params);
			img.setBackgroundResource(R.drawable.btn_radio_off);
			
			this.addView(img);
		}
		
		// selectedIndex must be below pageCount; otherwise getChildAt returns null and this line
		// throws.
		View v = this.getChildAt(selectedIndex);
		v.setBackgroundResource(R.drawable.btn_radio_on);
		
	}
	
	/**
	 * Rebuilds every dot, so the count must exceed the selected index; for example, shrinking to 2
	 * while index 2 is selected throws.
	 */
	public void setPageCount(int count) {
		
		pageCount = count;
		removeAllViews();
		setupIndicators();
	}
	
	/**
	 * Both the old and the new index must be existing children; with three dots, selecting 2
	 * leaves them off, off, on.
	 */
	public void setSelectedIndex(int newIndex) {
		View v = this.getChildAt(selectedIndex);
		v.setBackgroundResource(R.drawable.btn_radio_off);
		
		View vn = this.getChildAt(newIndex);
		vn.setBackgroundResource(R.drawable.btn_radio_on);
		
		selectedIndex = newIndex;	
	}
}
