package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google's analytics service, which is not rebuilt here: makes Trackers that write
 * their hits to the log.
 */
public class GoogleAnalytics {
	/**
	 * New on each call, unlike the real shared instance.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
