package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eldenor.caseras.manuales.activities.MainActivity;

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
		assertEquals(3, list.getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Paper lamp", ((TextView) row.findViewById(R.id.channelTitle)).getText().toString());
		ImageView thumbnail = (ImageView) row.findViewById(R.id.youtubeThumbnail);
		Host.waitFor(() -> thumbnail.getDrawable() != null);
	}
}
