package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: loading needs no network, and
 * show() shows nothing, writes the ad unit id to the log and closes the ad at once.
 */
public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Unlike the real ad, this one closes at once.
	 */
	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "shown: " + adUnitId);
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
