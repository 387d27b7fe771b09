/*
 * A ListView whose touch handling can be switched off: while the stored flag is false, it refuses
 * touch and intercept events and reports itself disabled, and otherwise all three defer to
 * ListView.
 */
package com.galtalin.hiwl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MenuListView extends ListView{
	public MenuListView(Context context) {
		 super(context);
	}
	public MenuListView(Context context, AttributeSet attrs) {
		 super(context, attrs);
	}

	public MenuListView(Context context, AttributeSet attrs,int defStyle) {
		 super(context, attrs, defStyle);
	}

	
	 /**
	  * Starts true, so the list acts as a plain ListView until it is changed.
	  */
	 private boolean isCanScroll = true;
	 /**
	  * The argument is stored as is: false blocks touches, and true restores them.
	  */
	 public void setNoScroll(boolean flag){
		 isCanScroll = flag;
	 }

	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 if(!isCanScroll){
			 System.out.println("ontouch");
			 return false;
		 }else {
			 return super.onTouchEvent(ev);
		 }

	 }

	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
		 if(!isCanScroll) {
			 return false;
		 }else{
			 return super.onInterceptTouchEvent(ev);
		 }
	 }

	 @Override
	 public boolean isEnabled() {
		 if(!isCanScroll){
			 System.out.println("isenable");
			 return false;
		 }else {
			 return super.isEnabled();
		 }
	 }

}
