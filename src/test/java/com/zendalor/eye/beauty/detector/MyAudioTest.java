/*
 * Checks MyAudio's static player against ShadowMediaPlayer. It starts a raw sound, advances the
 * paused main looper's clock to move the playback position, pauses, and then stops. It keeps its
 * own reference to the player so that its state can still be read after stopAudio clears the
 * field.
 */
package com.zendalor.eye.beauty.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyAudioTest {
	@Test
	public void playsFollowsPositionAndStops() {
		// A 1000 ms source with no preparation delay lets playback begin at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MyAudio.playAudio(RuntimeEnvironment.getApplication(), R.raw.scan);
		MediaPlayer player = MyAudio.mediaPlayer;
		assertTrue(MyAudio.IsAudioPlaying());
		assertTrue(player.isPlaying());

		// The shadow takes the position from the clock time that passes while playing: 300 ms
		// idled gives 300.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(300, MyAudio.CurrentPosition());
		player.pause();
		// A paused player holds its position, so another 300 ms still reads 300.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(300, MyAudio.CurrentPosition());

		MyAudio.stopAudio();
		assertFalse(MyAudio.IsAudioPlaying());
		assertNull(MyAudio.mediaPlayer);
		// END means the player was released and not only stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
