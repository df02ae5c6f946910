/*
 * Launches the splash as a launcher would, through Host.launch, which returns only once the
 * interstitial id has been read from the served data. The tests check the splash's styling, its
 * counting of sessions, the ad ids it stores and how a tap leads through the interstitial to
 * MainActivity and back.
 */
package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import eldenor.caseras.manuales.activities.MainActivity;
import eldenor.caseras.manuales.configuration.Configuration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Before
	public void serve() throws Exception {
		Host.serve("stubs/data");
	}

	@Test
	public void splashStylesItsTextCountsTheSessionAndStoresTheAdIds() throws Exception {
		Activity splash = Host.launch();
		TextView title = (TextView) splash.findViewById(R.id.splashTitle);
		// Title and description share one custom typeface, not the default one.
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		assertSame(title.getTypeface(), ((TextView) splash.findViewById(R.id.splashDescription)).getTypeface());
		assertNotNull(splash.findViewById(R.id.start_text).getAnimation());
		// One launch from no stored count takes it from 0 to 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("sessions", 0));
		assertEquals("ca-app-pub-0000000000000000/1000000001", Configuration.getInstance().getBannerId());
		// Both ad ids come from the served data in stubs/data.
		assertEquals("ca-app-pub-0000000000000000/1000000002", Configuration.getInstance().getIntersticialId());
	}

	@Test
	public void aNegativeSessionCountStays() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sessions", -1).commit();
		// A declined prompt leaves -1, and launching must not count it back up toward 5.
		assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(Host.launch()).getInt("sessions", 0));
	}

	@Test
	public void aTapStartsMainActivityThroughTheInterstitialAndItsReturnFinishesTheSplash() throws Exception {
		Activity splash = Host.launch();
		// The tap returns what the splash starts for a result after 1.5 s on the main looper.
		ShadowActivity.IntentForResult started = Host.tap(splash);
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		// One ad has been logged before MainActivity starts.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		shadowOf(splash).receiveResult(started.intent, Activity.RESULT_OK, null);
		// The result from MainActivity shows a second ad and then finishes the splash.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutAdIdsATapStartsMainActivityAtOnce() throws Exception {
		// An empty folder serves nothing at all.
		Host.serve(Files.createTempDirectory("nothing").toString());
		Activity splash = Host.launch();
		// Host.launch waits for a non-null interstitial id, so the splash stores a value even
		// here; the banner id is the four-letter text "null".
		assertEquals("null", Configuration.getInstance().getBannerId());
		assertEquals(1, Host.tap(splash).requestCode);
		// No ad is shown, yet the tap still starts MainActivity with request code 1.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}
}
