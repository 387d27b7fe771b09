/*
 * Tracks open activities in a static list so finishAllActivity can close them all; each screen
 * adds itself in onCreate and removes itself in onDestroy.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面，用于一次关闭全部
 */
public class ActivityStackControlUtil {

	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}

	public static void finishAllActivity() {
		// A copy is looped over, so a remove during finishing cannot break the iteration.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
