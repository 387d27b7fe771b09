/*
 * A ViewPager whose swiping can be turned off. With the flag false, both touch methods return
 * false before ViewPager sees the event, so drags neither turn pages nor get intercepted and go on
 * to the children. setCurrentItem still changes the page.
 */
package com.galtalin.hiwl.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 滑动菜单的ViewPager，setNoScroll(false) 时不可滑动
 */
public class SlidmenuView extends ViewPager {

	private boolean isCanScroll = true;

	public SlidmenuView(Context context) {
		super(context);
	}

	public SlidmenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean flag) {
		isCanScroll = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}
}
