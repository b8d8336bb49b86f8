/*
 * Runs a press-and-hold scan screen. Pressing the scan pad starts a sweep animation, a blinking
 * thumb image, a sound and a timer. If the sweep has ended when the timer's third tick or the
 * finger release checks it, two random numbers are picked and ResultActivity opens with them,
 * finishing this screen; an earlier release cancels the timer and asks for another try. On create
 * it loads a banner and two interstitials, showing one as soon as it loads and the other on back
 * press. Sounds go through MyAudio's shared static player, and Chk_player stops the current one
 * before each new sound.
 */
package com.zendalor.eye.beauty.detector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements Animation.AnimationListener{
	Animation anim_blink, anim_sequence,first_anim_sequence;
	Vibrator shake;
	RelativeLayout layout_relative;
	SoundPool soundPool;
	MediaPlayer myPlayer;
	TextView textView;
	ImageView up_down_line, ScanPad;
	ImageView thumbPic;
	Button btn_Result;
	AdView adView;
	
	int countDilaog=0, num_counter;
	/**
	 * Copied from the sweep animation's ended state by hasEnded and read on finger release to
	 * choose between finishing and aborting.
	 */
	boolean anim_stop=false;
	int counter=0;
	/**
	 * Flags shared by the touch handler and the timer tick: Release_Finger marks a release before
	 * the third tick, and end_timer marks that the tick already ran the finish step.
	 */
	boolean Release_Finger=false, end_timer=false;
	TimerTask Task_timer;
	/**
	 * One Timer thread serves every scan on this screen; each press schedules a new task on it.
	 */
	Timer t = new Timer();
	/**
	 * Created with the activity on the main thread, so runnables posted from timer ticks can touch
	 * views.
	 */
	Handler handler = new Handler();
	int touch_adv_count=0;
	
	
	private InterstitialAd InterstitialAd ;
	private AdRequest adrequest;
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPresAdRequest;
	public static String package_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		
		package_name = getApplicationContext().getPackageName();
		InterstitialAd = new InterstitialAd(this);
		 InterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		   adrequest = new AdRequest.Builder().build();
		   // Shows this interstitial as soon as it loads.
		   InterstitialAd.setAdListener(new AdListener(){
			   public void onAdLoaded(){
				   InterstitialAd.show();
			   }
		   });
		   InterstitialAd.loadAd(adrequest);
		   adView=findViewById(R.id.adView);
		   AdRequest adViewRequest = new AdRequest.Builder().build();
		   adView.loadAd(adViewRequest);
		   
			
		   // Second interstitial, preloaded here and shown from onBackPressed.
		   backPressInterstitialAd = new InterstitialAd(this);
		   backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		   backPresAdRequest = new AdRequest.Builder().build(); 
		   backPressInterstitialAd.loadAd(backPresAdRequest);
	   
	   
		// Assigning views
		ScanPad = findViewById(R.id.scanner);
		up_down_line = findViewById(R.id.up_down_line);
		thumbPic = findViewById(R.id.thumb_image);
		thumbPic.setVisibility(View.GONE);
		textView = findViewById(R.id.btn_result);
		
		// Give Animation Object / Load animations from the anims folder
		anim_sequence = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.sequential);
		first_anim_sequence = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.sequential1);
		
		textView.setText("Waiting for your thumb to Scan!");

		// Only the sweep and blink animations get this listener, so onAnimationEnd runs for those
		// two.
		anim_sequence.setAnimationListener(this);
		anim_blink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		anim_blink.setAnimationListener(this);

		// SET Touch on the scan pad
		ScanPad.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Stops any sound still playing before the scan sound starts below.
					Chk_player();
					touch_adv_count++;
					up_down_line.startAnimation(anim_sequence);
					up_down_line.setImageResource(R.drawable.line);
					thumbPic.setVisibility(View.VISIBLE);
					thumbPic.startAnimation(anim_blink);
					textView.setText("Scan in progress. . .");
					up_down_line.setVisibility(View.VISIBLE);
					DoTime_task();
					MyAudio.playAudio(MainActivity.this,R.raw.scan);
				}
				 else if (event.getAction() == MotionEvent.ACTION_UP) {
					thumbPic.clearAnimation();
					thumbPic.setVisibility(View.GONE);
					up_down_line.setVisibility(View.GONE);
					// end_timer is still false when the finger lifts before the third tick, so
					// hasEnded checks whether the sweep already finished and, if so, opens the
					// results from here.
					if (end_timer == false) {
						Release_Finger = true;
						hasEnded();
						Chk_player();
						MyAudio.playAudio(MainActivity.this,R.raw.end_sound);	
						}
					// anim_stop true means hasEnded already opened the results, so the timer is
					// cancelled before its third tick opens them again. Otherwise the scan is
					// aborted, the timer cancelled and the user asked to try again.
					if (anim_stop == true) {
						Release_Finger = false;
						end_timer = false;
						stopTask();
					}
					else
					{
						Release_Finger = false;
						end_timer = false;
						stopTask();
						Chk_player();
						textView.setText("place again on thumb scanner");
						textView.setTextColor(Color.WHITE);
						MyAudio.playAudio(MainActivity.this,R.raw.abborted_sound);
						anim_sequence.cancel();
					}
				} 
				// Returning true consumes ACTION_DOWN, so the pad also receives the matching
				// ACTION_UP.
				return true;
			}
		});

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Resetting keeps the ended state: hasEnded reports true until the sweep starts again.
		if (animation != null) {
			// Runs when either the sweep or the blink ends.
			anim_sequence.reset();
			anim_blink.reset();
		}
		// Swaps in the transparent image so the line no longer shows once the sweep ends.
		up_down_line.setImageResource(R.drawable.transparent_line);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	// To check if Animation is finished
	public boolean hasEnded() {
		anim_stop = anim_sequence.hasEnded();
		if (anim_stop == true) {

			textView.setText("Scanning Complete");
			counter++;
			
			// nextInt(70) returns 0 to 69, so Systolic falls in 100 to 169; nextInt(25) gives
			// Diastolic 75 to 99.
			int  Systolic=100 + new Random().nextInt(70);
			int  Diastolic=75 + new Random().nextInt(25);
			
			Random_function(Systolic,Diastolic);
		}
		return anim_stop;

	}
	
	public void Random_function(int systolic, int diastolic){
		// The extra keys "systolic" and "diastolic" must match the keys ResultActivity reads;
		// finishing here means a new MainActivity is needed to scan again.
		Intent intent = new Intent(MainActivity.this,ResultActivity.class);
		intent.putExtra("systolic", systolic);
		intent.putExtra("diastolic", diastolic);
		startActivity(intent);
		finish();
	}

	// Timer that finishes the scan on its third tick
	public void DoTime_task() {
		// Reset on every press so each scan counts its own ticks from zero.
		num_counter = 0;
		 Task_timer = new TimerTask() {
			public void run() {
				// Ticks fire on the Timer thread, so the counting and view changes are posted to
				// the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						num_counter = num_counter + 1;
						// Ticks come at 500, 1800 and 3100 ms after the press; the third one
						// cancels the task and finishes the scan.
						if (num_counter == 3){
							num_counter = 0;							
						Task_timer.cancel();
						// With no release yet, end_timer is set so the later ACTION_UP skips its
						// own finish step; otherwise the flags are just cleared.
						if (Release_Finger == false) {
							end_timer = true;
							Chk_player();
							MyAudio.playAudio(MainActivity.this,R.raw.end_sound);	
							hasEnded();
						} else {
							Release_Finger = false;
							end_timer = false;
						}
						}
					}
				});
			}
		};
		t.schedule(Task_timer, 500, 1300);
	}
	

	public void stopTask() {
		// Task_timer stays null until the first press schedules a task.
		if (Task_timer != null)
			Task_timer.cancel();
	}

	public void Chk_player() {
		// Reads MyAudio's flag rather than the player's real state; stopAudio also releases the
		// player.
		if (MyAudio.IsAudioPlaying() == true) {
			MyAudio.stopAudio();
		}
	}

	@Override
	public void onBackPressed() {
		// While countDilaog is 0, back shows the menu dialog and the back-press interstitial
		// instead of leaving.
		if (countDilaog == 0) {
			DialogFunct();
			backPressInterstitialAd.loadAd(backPresAdRequest);
			backPressInterstitialAd.show();			
		} else {
			super.onBackPressed();
		}
	}
	
	public void DialogFunct() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setItems(R.array.dialog_array,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped item's index in R.array.dialog_array.
						switch (which) {
						// RATE US
						case 0:
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ getPackageName())));
							break;
						// MORE Apps
						case 1:
							// Falls back to the web store search when no app handles the market:
							// scheme.
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://search?q=pub:exampledev")));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/search?q=pub:exampledev")));
							}
							break;
						// EXIT
						case 2:
							finish();
							break;
						}

					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}	

	// Each scan finishes this screen, so its timer thread is ended with it.
	@Override
	protected void onDestroy() {
		t.cancel();
		super.onDestroy();
	}

}
