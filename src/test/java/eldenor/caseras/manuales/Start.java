package eldenor.caseras.manuales;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eldenor.caseras.manuales.activities.MainActivity;

/**
 * The app's start: serves the stand-ins' data (stubs/data, or the folder given as -Ddata),
 * launches the launcher activity after the sessions counted before (-Dsessions, default 0), taps
 * the splash once and prints the rows that MainActivity shows then, and the rate prompt if it
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.serve(System.getProperty("data", "stubs/data"));
		// Integer.getInteger reads the system property, and is 0 when it is unset.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sessions", Integer.getInteger("sessions", 0)).commit();
		// Builds MainActivity from the intent the splash starts, as the system would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.tap(Host.launch()).intent).setup().get();
		ListView list = Host.list(main);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.channelTitle)).getText());
		}
		// null when no dialog has shown in this run.
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("Rate prompt: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText());
		}
	}
}
