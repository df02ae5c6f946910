package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: what InterstitialAd calls back.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
