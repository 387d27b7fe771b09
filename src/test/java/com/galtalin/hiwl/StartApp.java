/*
 * Manual entry point that runs the splash screen in Robolectric against a server that is already
 * running. It waits for the splash to move on, then builds the next screen from the intent the
 * splash started. The visible text views of each screen are printed with their text and hint, so
 * results are read from the console rather than asserted.
 */
package com.galtalin.hiwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.hiwl.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as its launcher does: SplashActivity, in Robolectric, against the server that
 * res/raw/androidpn names (the stand-in, started first as the README says). Prints each screen's texts.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(screen);
		// Advances the looper in up to ten one-second steps, stopping early once the splash
		// finishes.
		for (int second = 0; second < 10 && !screen.isFinishing(); second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The real pause lets network replies arrive between looper steps.
			sleep();
		}
		Intent next = shadowOf(screen).getNextStartedActivity();
		// A null intent means the splash started nothing within the ten steps.
		if (next == null) {
			throw new AssertionError("the splash did not move on: is the stand-in server running?");
		}
		show(Robolectric.buildActivity(activityClass(next), next).setup().get());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Loads the class named by the intent's component by reflection, so whatever screen
			// the splash opens can be built.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts are TextView subclasses, so they print too. The hint prints as
		// null when none is set.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText() + " " + text.getHint());
		}
		if (view instanceof ViewGroup) {
			// Walks the tree depth-first, so texts print in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it.
			Thread.currentThread().interrupt();
		}
	}
}
