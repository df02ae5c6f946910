/*
 * Before each test, builds MainActivity, waits for the video list and taps its second row, then
 * idles so that VideoFragment is added. The helpers read the fragment back from
 * android.R.id.content and its video view from the fragment's layout, for the tests on playback,
 * analytics, recreation and sharing.
 */
package eldenor.caseras.manuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.MediaController;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import eldenor.caseras.manuales.activities.MainActivity;
import eldenor.caseras.manuales.fragments.VideoFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
	private ActivityController<MainActivity> controller;

	@Before
	public void tapTheSecondVideo() throws Exception {
		Host.serve("stubs/data");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A null view is enough, since onItemClick reads only the position.
		Host.list(controller.get()).performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private VideoFragment video() {
		// findFragmentById gives the fragment added last to the container, here the video over the
		// list.
		return (VideoFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private VideoView view() {
		return (VideoView) video().getView().findViewById(R.id.myVideo);
	}

	@Test
	public void aTapOnAVideoRowPlaysItAndSendsItsScreenView() {
		// Row 1 is the "Paper lamp" item, whose link is passed on unchanged.
		assertEquals("http://203.0.113.10/youtube/video/?id=lamp02", video().youtubeLink);
		assertEquals(video().youtubeLink, shadowOf(view()).getVideoURIString());
		// The analytics Tracker logs the screen name, so the first "Tracker" entry proves a screen
		// view was sent.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Track: Paper lamp"));
	}

	@Test
	public void aRecreatedVideoContinuesFromTheSavedPosition() {
		// Sets a 5000 ms position for the saved state to hold.
		view().seekTo(5000);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// What VideoView does on opening the video, which Robolectric's VideoView leaves out
		((MediaController) ReflectionHelpers.getField(view(), "mMediaController")).setMediaPlayer(view());
		// Calling the prepared listener by hand runs the fragment's restore of the saved position.
		shadowOf(view()).getOnPreparedListener().onPrepared(null);
		assertEquals(5000, view().getCurrentPosition());
	}

	@Test
	public void theShareItemCarriesTheStoreLinkOfTheApp() {
		// The share item's text on the video screen is also the app's store link.
		assertEquals("http://play.google.com/store/apps/details?id=eldenor.caseras.manuales", Host.sharedText(controller.get()));
	}
}
