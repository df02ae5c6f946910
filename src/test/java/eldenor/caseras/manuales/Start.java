package eldenor.caseras.manuales;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eldenor.caseras.manuales.activities.MainActivity;

/**
 * The app's start: serves the stand-ins' data (stubs/data, or the folder given as -Ddata),
 * launches the launcher activity, taps the splash once and prints the rows that MainActivity
 * shows then.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.serve(System.getProperty("data", "stubs/data"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.tap(Host.launch()).intent).setup().get();
		ListView list = Host.list(main);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.channelTitle)).getText());
		}
	}
}
