/*
 * SwipeRefreshLayout under another name; its OnRefreshListener adds nothing, so any implementation
 * fits setOnRefreshListener.
 */
package com.galtalin.hiwl.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新
 */
public class PullToRefreshView extends SwipeRefreshLayout {

	public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
