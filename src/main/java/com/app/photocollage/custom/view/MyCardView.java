/*
 * A FrameLayout that replaces the measured size with one derived from the offered width and a
 * stored width-to-height ratio. Wide ratios fit the width, and tall ratios use that same width as
 * the height. For any ratio other than 1, a 22-pixel margin is taken off before scaling and added
 * back to both sides.
 */
package com.app.photocollage.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lib.collageview.helpers.CollageLog;

public class MyCardView extends FrameLayout{
	
	private static final  String logTag = MyCardView.class.getSimpleName();
	/**
	 * Width divided by height, 1 by default. A new value is only used at the next measure pass.
	 */
	private float mCollageViewRatio = 1;
	public MyCardView(Context context) {
		super(context);
	}
	
	public MyCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int desiredWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
		int w = 0,h = 0;
		// Example: an offered width of 500 gives 500x500.
		if(mCollageViewRatio == 1){
			w = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);
			h = (int)(w/mCollageViewRatio);
		}else if(mCollageViewRatio > 1){
			// Example: ratio 2 and offered width 522 give w=500 and h=250, then 522x272 after the
			// margin is added back.
			w = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1) - 22;
			h = (int) Math.floor(w/mCollageViewRatio);
		}else{
			// Tall ratios take the height from the offered width. Example: ratio 0.5 and offered
			// width 522 give h=500 and w=250, then 272x522.
			h = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1) - 22;
			CollageLog.log(logTag, "resolveSizeAndState w=="+(h*mCollageViewRatio)+"_h="+h+"_mCollageViewRatio="+ mCollageViewRatio);
			w = (int) Math.floor(h*mCollageViewRatio);
		}
		
		if(mCollageViewRatio != 1){
			w+= 22;
			h+= 22;
		}
		
		CollageLog.log(logTag, "resolveSizeAndState w="+w+"_h="+h+"_mCollageViewRatio="+ mCollageViewRatio);
		
		setMeasuredDimension(w, h);
		
	}
	
	/**
	 * This does not request a new layout itself. The caller must trigger one for the ratio to take
	 * effect.
	 */
	public void setCollageViewRatio(float ratio){
		mCollageViewRatio = ratio;
		
	}
}
