/*
 * Drives MainActivity under Robolectric from launch through the thumb scan and the back menu,
 * checking texts, visibility, sounds and the activities it starts. Touches go straight to ScanPad.
 * Idling the main looper runs the sweep's posted work, and a real-time sleep lets the scan timer
 * fire. Sounds are read from MyAudio's shared static player. Started intents are popped one at a
 * time from the application shadow, so a null second pop proves that only one result screen
 * opened.
 */
package com.zendalor.eye.beauty.detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void giveSoundsMediaInfo() {
		// Every source gets a 1000 ms duration and no preparation delay, because the MediaPlayer
		// shadow rejects a data source that has no media info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The raw sound that MyAudio plays now. */
	private static int playing() {
		return shadowOf(MyAudio.mediaPlayer).getSourceResId();
	}

	private MainActivity launch() {
		// Resolves the launcher intent from the manifest and checks that it names MainActivity
		// before building the activity with it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private static void touch(MainActivity activity, int action) {
		// A bare event at (0, 0) with down and event times of 0, sent through ScanPad's dispatch
		// so that its touch handling sees it as a real press or lift.
		activity.ScanPad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Waits out the scan's timer, which runs on real time, and lets its ticks run. */
	private static void waitForTimer() throws InterruptedException {
		Thread.sleep(3300);
		// Runs the ticks that the timer posted to the main looper during the sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Each call removes the intent it returns, so repeated calls walk through the started
		// activities, and a call returns null once none are left.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launchShowsWaitingScanner() {
		MainActivity activity = launch();
		assertEquals("Waiting for your thumb to Scan!", activity.textView.getText().toString());
		assertEquals(View.GONE, activity.thumbPic.getVisibility());
	}

	@Test
	public void holdingTheThumbScansAndOpensOneReading() throws Exception {
		MainActivity activity = launch();
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals("Scan in progress. . .", activity.textView.getText().toString());
		assertEquals(View.VISIBLE, activity.thumbPic.getVisibility());
		assertEquals(View.VISIBLE, activity.up_down_line.getVisibility());
		assertEquals(R.drawable.line, shadowOf(activity.up_down_line.getDrawable()).getCreatedFromResId());
		assertEquals(R.raw.scan, playing());

		// Runs the posted sweep work before the timer is waited out.
		shadowOf(Looper.getMainLooper()).idle();
		waitForTimer();
		assertEquals(R.raw.end_sound, playing());
		assertEquals("Scanning Complete", activity.textView.getText().toString());
		Intent result = nextStarted();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		int systolic = result.getIntExtra("systolic", 0), diastolic = result.getIntExtra("diastolic", 0);
		// Both bounds are inclusive, so a systolic reading from 100 to 169 and a diastolic reading
		// from 75 to 99 pass.
		assertTrue(systolic >= 100 && systolic <= 169);
		assertTrue(diastolic >= 75 && diastolic <= 99);
		assertNull(nextStarted());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void liftingBeforeTheSweepEndsAbortsTheScan() throws Exception {
		MainActivity activity = launch();
		touch(activity, MotionEvent.ACTION_DOWN);
		// The lift comes before any looper idle, so the sweep has not finished.
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals("place again on thumb scanner", activity.textView.getText().toString());
		assertEquals(Color.WHITE, activity.textView.getCurrentTextColor());
		assertEquals(R.raw.abborted_sound, playing());

		// The aborted scan's timer must start nothing and must leave the activity running.
		waitForTimer();
		assertNull(nextStarted());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void liftingAfterTheSweepOpensOneReading() throws Exception {
		MainActivity activity = launch();
		touch(activity, MotionEvent.ACTION_DOWN);
		// Idling first finishes the sweep, so the lift that follows counts as a completed scan.
		shadowOf(Looper.getMainLooper()).idle();
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals("Scanning Complete", activity.textView.getText().toString());
		assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The timer still runs out later and must not open a second result.
		waitForTimer();
		assertNull(nextStarted());
	}

	/** Leaves no app for market: links, so starting one throws, and a browser for the web link. */
	static void onlyABrowserFor(String web) {
		Application app = RuntimeEnvironment.getApplication();
		// From here on, starting an intent that no activity resolves throws instead of being
		// recorded.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// Matches only ACTION_VIEW with exactly this Uri, so a market: intent still finds no
		// activity. Robolectric resets the application for each test, so this setup never carries
		// into another test.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
	}

	private static ShadowAlertDialog backMenu(MainActivity activity) {
		activity.onBackPressed();
		// Returns the dialog most recently shown, which is the one that onBackPressed just built.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backMenuRatesShowsMoreAppsAndExits() {
		MainActivity activity = launch();
		ShadowAlertDialog menu = backMenu(activity);
		assertEquals(activity.getString(R.string.app_name), menu.getTitle().toString());
		assertArrayEquals(new CharSequence[] {"Rate Us", "More Apps", "Exit"}, menu.getItems());

		// Activity checks are still off here, so the market intent is recorded even though no
		// store app exists.
		menu.clickOnItem(0);
		assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

		String web = "http://play.google.com/store/search?q=pub:exampledev";
		onlyABrowserFor(web);
		// With no app for market: links, More Apps is expected to open the web link in the
		// browser.
		backMenu(activity).clickOnItem(1);
		assertEquals(web, nextStarted().getDataString());

		backMenu(activity).clickOnItem(2);
		assertTrue(activity.isFinishing());
	}
}
