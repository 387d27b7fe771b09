/*
 * Tells one listener when horizontal scrolling reaches or leaves either end. onScrollChanged
 * compares the new and old left offsets with the first child's width to decide this.
 */
package com.galtalin.hiwl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动到两端或离开两端时通知监听者
 */
public class ExtendedHorizontalScrollView extends HorizontalScrollView {

	public interface IScrollStateListener {
		void onScrollMostLeft();

		void onScrollMostRight();

		void onScrollFromMostLeft();

		void onScrollFromMostRight();
	}

	private IScrollStateListener scrollStateListener;

	public ExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollStateListener(IScrollStateListener listener) {
		scrollStateListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollStateListener == null || getChildCount() == 0) {
			return;
		}
		// right is the largest offset: a 1000 px child in a 400 px view gives 600.
		int right = getChildAt(0).getMeasuredWidth() - getWidth();
		// While the view stays at an end, the Most calls fire on every change; a From call fires
		// once, when the old offset was at the end and the new one is not.
		if (l <= 0) {
			scrollStateListener.onScrollMostLeft();
		} else if (oldl <= 0) {
			scrollStateListener.onScrollFromMostLeft();
		}
		if (l >= right) {
			scrollStateListener.onScrollMostRight();
		} else if (oldl >= right) {
			scrollStateListener.onScrollFromMostRight();
		}
	}
}
