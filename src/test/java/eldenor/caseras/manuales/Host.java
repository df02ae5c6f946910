package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.internal.widget.ActivityChooserModel;
import android.support.v7.widget.ShareActionProvider;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import eldenor.caseras.manuales.configuration.Configuration;
import stubs.StandInServer;

/**
 * What the launcher, the user and the outside hosts (the stand-in server) do for the app under
 * Robolectric.
 */
public class Host {
	/**
	 * Each call points the server at a new folder, so a test can serve its own data after the
	 * default.
	 */
	public static void serve(String data) throws IOException {
		StandInServer.data = new File(data);
		StandInServer.start();
	}

	/**
	 * Runs the main looper until done holds, while the app's background work goes on.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms, about ten seconds, before the wait fails.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 1000) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			// The sleep lets background threads run. Idling then runs what they posted to the main
			// thread, such as onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Launches the manifest's launcher activity as a launcher would, and waits for its ad ids.
	 */
	public static Activity launch() throws Exception {
		// Cleared so that the wait below sees only the id stored by this launch, not one left from
		// an earlier launch.
		Configuration.getInstance().setIntersticialId(null);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		waitFor(() -> Configuration.getInstance().getIntersticialId() != null);
		return splash;
	}

	/**
	 * Taps the splash as a user would, and returns what it starts then.
	 */
	public static ShadowActivity.IntentForResult tap(Activity splash) {
		splash.findViewById(R.id.splash_layout).performClick();
		// Runs whatever the tap posts to the main looper within 1.5 seconds.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		return shadowOf(splash).getNextStartedActivityForResult();
	}

	/**
	 * The list of MainActivity, once it has rows.
	 */
	public static ListView list(Activity main) throws InterruptedException {
		// MainActivity's ListView is the first child of the content view. Fragments are added
		// after it.
		ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// The adapter is set in onPostExecute, once the feed is read.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * The text of the share intent that the share item's provider holds once the options menu is
	 * made anew.
	 */
	public static String sharedText(AppCompatActivity activity) {
		ActivityChooserModel model = ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
		// Cleared so that the assertions below see only the intent set when the menu is rebuilt.
		model.setIntent(null);
		activity.supportInvalidateOptionsMenu();
		// The menu is rebuilt on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_share);
		assertTrue(MenuItemCompat.getActionProvider(item) instanceof ShareActionProvider);
		assertEquals(Intent.ACTION_SEND, model.getIntent().getAction());
		return model.getIntent().getStringExtra(Intent.EXTRA_TEXT);
	}
}
