/*
 * A dialog in the given theme whose whole content is a spinning ProgressBar created on the
 * activity.
 */
package com.galtalin.hiwl.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框
 */
public class ProgressBar_Dialog extends Dialog {

	public ProgressBar_Dialog(Activity activity, int theme) {
		super(activity, theme);
		setContentView(new ProgressBar(activity));
	}
}
