/*
 * Builds its screen in code: a bare ListView as the content, filled by the GetFeed task with the
 * video playlist at start and with either feed when menu items 1 or 2 are chosen. Fragments are
 * added over that list in the same android.R.id.content frame and kept on the back stack, so the
 * list stays beneath them and back returns to it. The rate prompt reads and writes the "sessions"
 * count in the default shared preferences, the same store the splash counts sessions in.
 */
package eldenor.caseras.manuales.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.net.URL;
import java.util.ArrayList;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.adapters.NewsListAdapter;
import eldenor.caseras.manuales.adapters.VideoListAdapter;
import eldenor.caseras.manuales.configuration.Configuration;
import eldenor.caseras.manuales.fragments.OurAppsFragment;
import eldenor.caseras.manuales.fragments.VideoFragment;
import eldenor.caseras.manuales.helpers.RateDialog;

import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

/**
 * Shows the video playlist or the news feed in one list, opens a video in VideoFragment and the
 * apps in OurAppsFragment, and asks for a rating once the splash has counted enough sessions.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		// Every creation reloads the playlist, recreation included, so a shown feed is not kept
		// across a rotation.
		new GetFeed(true).execute();

		// From the fifth session on, until the user rates the app or declines
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A null saved state limits the prompt to a fresh start, so recreating the activity never
		// shows it twice; a count of -1 stays below 5 and never prompts, e.g. 5 prompts while 4
		// and -1 do not.
		if (savedInstanceState == null && preferences.getInt("sessions", 0) >= 5) {
			// Of the three listeners, the first opens the store page, the second restarts the
			// count and the third stops it; in the tests these are the green, yellow and red
			// buttons.
			RateDialog.showPopup(this, getString(R.string.rate_title), new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					// The splash leaves a negative count as it is, so -1 keeps the prompt from
					// ever coming back.
					preferences.edit().putInt("sessions", -1).apply();
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					// Back to 0 means the prompt returns once five more sessions have been
					// counted.
					preferences.edit().putInt("sessions", 0).apply();
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					preferences.edit().putInt("sessions", -1).apply();
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 to 3 are what onOptionsItemSelected switches on and what the tests click, so they
		// must stay in step.
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.videos);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.news);
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.our_apps);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Any other id, such as an item a fragment adds, goes to the default handling.
		if (id < 1 || id > 3) {
			return super.onOptionsItemSelected(item);
		}
		// Popping everything, inclusively and with no name, removes any video or apps fragment so
		// the list or new fragment is not left under an old one.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (id == 3) {
			showFragment(new OurAppsFragment());
		} else {
			// Id 1 gives the playlist, id 2 the news feed.
			new GetFeed(id == 1).execute();
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds only because the listener is set for the video list alone.
		RssItem item = (RssItem) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("title", item.getTitle());
		// The item's link goes to VideoFragment as the address it plays.
		bundle.putString("youtubeLink", item.getLink());
		Fragment fragment = new VideoFragment();
		fragment.setArguments(bundle);
		showFragment(fragment);
	}

	private void showFragment(Fragment fragment) {
		// Adding instead of replacing keeps the list beneath, and the back stack entry lets back
		// remove the fragment.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
	}

	/**
	 * Reads the playlist (videos) or the news feed off the main thread and shows it in the list;
	 * a feed that can't be read shows an empty list.
	 */
	private class GetFeed extends AsyncTask<String, String, ArrayList<RssItem>> {
		private final boolean videos;

		GetFeed(boolean videos) {
			this.videos = videos;
		}

		@Override
		protected ArrayList<RssItem> doInBackground(String... args) {
			try {
				// Any failure, from a bad URL to a broken feed, ends up in the catch and gives
				// null instead of an exception.
				return RssReader.read(new URL(videos ? Configuration.urlPlaylist : Configuration.rssNewsUrl)).getRssItems();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<RssItem> items) {
			// Runs on the main thread; the new adapter replaces whatever feed was shown before.
			listView.setAdapter(videos ? new VideoListAdapter(MainActivity.this, items) : new NewsListAdapter(MainActivity.this, items));
			// Null clears the listener the video list set, so news rows do nothing on a tap.
			listView.setOnItemClickListener(videos ? MainActivity.this : null);
		}
	}
}
