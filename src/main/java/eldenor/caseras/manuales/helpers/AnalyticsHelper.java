/*
 * The Application subclass builds an analytics Tracker for a TrackerName on first request, using
 * Configuration.idAnalitycs, and hands back that same Tracker on later requests.
 */
package eldenor.caseras.manuales.helpers;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import eldenor.caseras.manuales.configuration.Configuration;

/**
 * The application; keeps one analytics Tracker per TrackerName.
 */
public class AnalyticsHelper extends Application {
	public enum TrackerName {
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two threads asking at once cannot both pass the check and build two trackers
	 * for one name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(Configuration.idAnalitycs));
		}
		return mTrackers.get(trackerId);
	}
}
