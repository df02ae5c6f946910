/*
 * Drives MainActivity under Robolectric against the local server that Host.serve starts over
 * stubs/data; each test builds the activity after serving, then waits through Host.list for the
 * feed that loads in the background.
 */
package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eldenor.caseras.manuales.activities.MainActivity;
import eldenor.caseras.manuales.adapters.NewsListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void start() throws Exception {
		Host.serve("stubs/data");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void theVideoListShowsThePlaylistWithThumbnails() throws Exception {
		ListView list = Host.list(main);
		// Three rows means the served playlist has three items.
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Paper lamp", ((TextView) row.findViewById(R.id.channelTitle)).getText().toString());
		ImageView thumbnail = (ImageView) row.findViewById(R.id.youtubeThumbnail);
		// The thumbnail arrives after the row is made, so the test polls until it is set.
		Host.waitFor(() -> thumbnail.getDrawable() != null);
	}

	@Test
	public void theNewsItemShowsTheFeed() throws Exception {
		ListView list = Host.list(main);
		// Menu id 2 asks MainActivity for the news feed.
		shadowOf(main).clickMenuItem(2);
		// The video adapter stays in place until the news feed loads, so the wait is on the
		// adapter's type, not just on any adapter.
		Host.waitFor(() -> list.getAdapter() instanceof NewsListAdapter);
		assertEquals(2, list.getCount());
		assertEquals("Soldering for beginners", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.channelTitle)).getText().toString());
	}
}
