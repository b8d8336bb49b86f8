/*
 * Shows the diastolic number that MainActivity sent and offers buttons to scan again, rate the app
 * or browse more apps. Ads are set up as in MainActivity: a banner, an interstitial shown once
 * loaded and a second one shown from buttons and back press. Because MainActivity finishes itself
 * before opening this screen, both Try Again and back start a fresh MainActivity and finish this
 * one.
 */
package com.zendalor.eye.beauty.detector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResultActivity extends Activity {
	/**
	 * Stays 0 when the intent carries no extras.
	 */
	int diastolic;
	TextView diastolic_Result, systolic_Result;
	Button btn_FireScreen, btn_tryAgain, btn_rateMe, btn_moreApps, btn_callannouncer; 
	AdView adView;
	private InterstitialAd InterstitialAd ;
	private AdRequest adrequest;
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPresAdRequest;
	public static String package_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displayresult);
		
		InterstitialAd = new InterstitialAd(this);
		 InterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		   adrequest = new AdRequest.Builder().build();
		   InterstitialAd.setAdListener(new AdListener(){
			   public void onAdLoaded(){
				   InterstitialAd.show();
			   }
		   });
		   InterstitialAd.loadAd(adrequest);
		   adView=findViewById(R.id.adView);		   
		   AdRequest adViewRequest = new AdRequest.Builder().build();
		   adView.loadAd(adViewRequest);
		   
		 
		   backPressInterstitialAd = new InterstitialAd(this);
		   backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		   backPresAdRequest = new AdRequest.Builder().build();
		   backPressInterstitialAd.loadAd(backPresAdRequest);
		
		diastolic_Result = findViewById(R.id.dias_result);
		btn_moreApps = findViewById(R.id.button1);
		btn_tryAgain = findViewById(R.id.ScanAgain);
		btn_rateMe = findViewById(R.id.button2);
		
		package_name = getApplicationContext().getPackageName();
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// Get Diastolic value
			diastolic = extra.getInt("diastolic");
		} 
		// Prepending "" makes a String, so setText gets text rather than an int it would treat as
		// a resource id.
		diastolic_Result.setText("" + diastolic);		
		
		
		
		// More apps button
		btn_moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {						
				backPressInterstitialAd.loadAd(backPresAdRequest);
				backPressInterstitialAd.show();
				Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
				// Opens the store search in whatever app handles https links.
				moreAppsIntent.setData(Uri.parse("https://play.google.com/store/search?q=exampledev"));
				startActivity(moreAppsIntent);
				
			}
		});

		// Try Again button
		btn_tryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new MainActivity is started because the scanning screen finished itself.
				Intent intent=new Intent(ResultActivity.this,MainActivity.class);
				startActivity(intent);
				finish();								
			}
		});

		// Rate me button
		btn_rateMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backPressInterstitialAd.loadAd(backPresAdRequest);
				backPressInterstitialAd.show();				
				// Tries the store app first, then falls back to the web page when no app handles
				// market: links.
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ package_name)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ package_name)));
				}
			}
		});

	}
	@Override
	public void onBackPressed() {
		// The default back handling finishes this screen; a new MainActivity is then started so
		// back returns to a fresh scan screen.
		super.onBackPressed();
		Intent intent = new Intent(ResultActivity.this,MainActivity.class);
		startActivity(intent);
		backPressInterstitialAd.loadAd(backPresAdRequest);
		backPressInterstitialAd.show();
		finish();
	}
}
