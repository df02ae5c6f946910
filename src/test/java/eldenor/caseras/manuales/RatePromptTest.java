/*
 * Checks the rate prompt that MainActivity shows from the stored session count: what each button
 * writes back and where the threshold lies.
 */
package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eldenor.caseras.manuales.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
	/**
	 * The application's default preferences are the same store MainActivity reads "sessions" from.
	 */
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private MainActivity startAfterSessions(int sessions) throws Exception {
		Host.serve("stubs/data");
		// Commit writes at once, so the count is in place before onCreate reads it.
		preferences.edit().putInt("sessions", sessions).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void rateNowOpensTheMarketPageAndStopsTheCount() throws Exception {
		MainActivity main = startAfterSessions(5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.rate_title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
		dialog.findViewById(R.id.btnGreen).performClick();
		assertEquals("market://details?id=eldenor.caseras.manuales", shadowOf(main).getNextStartedActivity().getDataString());
		// -1 stays below the threshold of 5, so the prompt stops.
		assertEquals(-1, preferences.getInt("sessions", 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void laterStartsTheCountAgainAndNeverStopsIt() throws Exception {
		startAfterSessions(5);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYellow).performClick();
		// A default of -5 tells a stored 0 apart from a missing key.
		assertEquals(0, preferences.getInt("sessions", -5));
		// Six is past the threshold too, so the prompt shows again.
		startAfterSessions(6);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRed).performClick();
		assertEquals(-1, preferences.getInt("sessions", 0));
	}

	@Test
	public void belowFiveSessionsNoDialogShows() throws Exception {
		startAfterSessions(4);
		// Four is one short of five, so no dialog is made at all.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
