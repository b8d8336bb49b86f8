/*
 * Loads the launch intent's activity class by name rather than naming MainActivity, builds it with
 * that intent, and runs its pending main-looper work. It then walks the content view depth first
 * and prints the title and the text of each visible TextView.
 */
package com.zendalor.eye.beauty.detector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the launcher's part with Robolectric as the host: starts the activity of the launch intent
 * that the manifest declares and prints what its screen shows. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Runs posted work so that text set after setup shows in the printout.
		shadowOf(activity.getMainLooper()).idle();
		System.out.println(activity.getTitle());
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree, and this includes
		// INVISIBLE views.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews, so their labels print too.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
