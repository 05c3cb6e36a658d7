// Stand-in for the ad service's full-screen ad: the ad service is not rebuilt here, and show() shows nothing.
package com.google.android.gms.ads;

public class InterstitialAd {
	
	public void show() {
	}
}
