/*
 * Opens OurAppsFragment through menu item 3 of a real MainActivity and checks the apps list, its
 * store links, an empty response and when the interstitial appears. The controller is kept in a
 * field so that tests can pause and resume the activity and trace the stored "ourAppsTimes" count.
 */
package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import eldenor.caseras.manuales.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OurAppsFragmentTest {
	private ActivityController<MainActivity> controller;

	@Before
	public void serve() throws Exception {
		// Serving comes first because the activity starts loading its feed as soon as it is built.
		Host.serve("stubs/data");
	}

	private ListView openOurApps() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(controller.get()).clickMenuItem(3);
		// Runs the fragment transaction that the menu click committed, so the fragment's list
		// exists to be found.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) controller.get().findViewById(R.id.ourAppsList);
	}

	@Test
	public void ourAppsShowsTwoAppsARowWithIconsAndOpensTheMarketPage() throws Exception {
		ListView list = openOurApps();
		Host.waitFor(() -> list.getAdapter() != null);
		// Three rows whose last has its second slot hidden means an odd number of apps at two a
		// row, e.g. five apps give rows of 2, 2 and 1.
		assertEquals(3, list.getCount());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.llSecondOurApp).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		ImageView icon = (ImageView) row.findViewById(R.id.ivSecondOurApp);
		Host.waitFor(() -> icon.getDrawable() != null);
		// The second app of the first row opens its own store page, not that of this app.
		row.findViewById(R.id.llSecondOurApp).performClick();
		assertEquals("market://details?id=eldenor.caseras.jardin", shadowOf(controller.get()).getNextStartedActivity().getDataString());
		// The share item still carries this app's own store link while the apps screen shows.
		assertEquals("http://play.google.com/store/apps/details?id=eldenor.caseras.manuales", Host.sharedText(controller.get()));
	}

	@Test
	public void aResponseWithoutAppsLeavesTheListEmptyAndDismissesTheDialog() throws Exception {
		File data = Files.createTempDirectory("data").toFile();
		new File(data, "203.0.113.10/related").mkdirs();
		// An empty JSON object, in the folder that answers the apps request, is a valid response
		// with no apps in it.
		Files.write(new File(data, "203.0.113.10/related/18").toPath(), "{}".getBytes());
		Host.serve(data.getPath());
		ListView list = openOurApps();
		// The dialog shown while loading must be dismissed even when there is nothing to show.
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(list.getAdapter());
	}

	@Test
	public void theThirdResumeShowsTheInterstitialUnlessTheScreenIsLeftBeforeTheDelay() {
		// With the count at 1, the opening resume makes 2 and shows nothing; the next resume makes
		// 3 and the interstitial is logged once within the 2.5 s.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("ourAppsTimes", 1).commit();
		openOurApps();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		// The interstitial writes to the "InterstitialAd" log tag each time it is shown, so the
		// tag's entries count the ads.
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").size() > 0);
		controller.pause().resume();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		controller.pause().resume().pause().resume().pause().resume();
		// Menu item 1 pops the fragment before its delay ends, so none of these resumes adds a
		// second ad.
		shadowOf(controller.get()).clickMenuItem(1);
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
