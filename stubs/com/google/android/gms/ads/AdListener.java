// Stand-in for Google's ad SDK, which no registry here serves: no ad loads, so nothing calls it.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
