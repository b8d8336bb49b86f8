/*
 * Checks ResultActivity's reading, its navigation and its store links. Each screen is opened with
 * the intent that a real MainActivity starts from Random_function, so the extras match what
 * MainActivity sends. Started intents are popped from the application shadow after each click.
 * Rate reuses MainActivityTest's browser-only setup to reach the web fallback.
 */
package com.zendalor.eye.beauty.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the results screen as MainActivity.Random_function does. */
	private ResultActivity open(int systolic, int diastolic) {
		// Builds a throwaway MainActivity, calls Random_function on it with fixed readings, and
		// then launches the results screen with the intent it started.
		Robolectric.buildActivity(MainActivity.class).setup().get().Random_function(systolic, diastolic);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	private String nextStartedClass() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheDiastolicReadingOrZero() {
		assertEquals("88", open(142, 88).diastolic_Result.getText().toString());
		// A results screen started with no extras shows 0 as its diastolic reading.
		ResultActivity empty = Robolectric.buildActivity(ResultActivity.class).setup().get();
		assertEquals("0", empty.diastolic_Result.getText().toString());
	}

	@Test
	public void tryAgainAndBackStartANewScan() {
		ResultActivity result = open(120, 80);
		// Try Again must open a new MainActivity and finish this screen, and Back must do the
		// same.
		result.btn_tryAgain.performClick();
		assertEquals(MainActivity.class.getName(), nextStartedClass());
		assertTrue(result.isFinishing());

		result = open(120, 80);
		result.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStartedClass());
		assertTrue(result.isFinishing());
	}

	@Test
	public void rateOpensTheStoreOrItsWebPage() {
		ResultActivity result = open(120, 80);
		// Activity checks are off, so the market intent is recorded as started.
		result.btn_rateMe.performClick();
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());

		String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
		// From here, market: links throw, and the click is expected to open the store's web page.
		MainActivityTest.onlyABrowserFor(web);
		result.btn_rateMe.performClick();
		assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsOpensTheStoreSearch() {
		open(120, 80).btn_moreApps.performClick();
		// Only the started intent is checked here, so this does not test whether a market link was
		// tried first.
		assertEquals("https://play.google.com/store/search?q=exampledev",
				shadowOf(app).getNextStartedActivity().getDataString());
	}
}
