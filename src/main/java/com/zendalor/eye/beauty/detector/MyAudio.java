/*
 * Holds one static MediaPlayer shared by all callers: playAudio creates and starts a player for a
 * raw resource and sets the playing flag, while stopAudio clears the flag, stops and releases the
 * player.
 */
package com.zendalor.eye.beauty.detector;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class MyAudio {
	public static MediaPlayer mediaPlayer;
	/**
	 * Set only by playAudio and cleared only by stopAudio, so it stays true after a sound finishes
	 * on its own.
	 */
	public static boolean isAudioPlaying = false;
	static int media_position;
	static int max_media;

	public static void playAudio(Context c, int id) {
		mediaPlayer = MediaPlayer.create(c, id);
		new SoundPool(4, AudioManager.STREAM_MUSIC, 100).release();
		if (!mediaPlayer.isPlaying()) {
			isAudioPlaying = true;
			mediaPlayer.start();
		}
	}

	// Check if the audio is still playing or not
	public static Boolean IsAudioPlaying() {
		return isAudioPlaying;
	}

	// Allow me to stop the audio whenever i want to
	public static void stopAudio() {
		isAudioPlaying = false;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;

	}
	
	/**
	 * Keeps the last recorded position when nothing is playing.
	 */
	public static int CurrentPosition(){
		if (mediaPlayer.isPlaying()){
			media_position=mediaPlayer.getCurrentPosition();
			max_media=mediaPlayer.getDuration();
		}	
		return media_position;
	}
}
