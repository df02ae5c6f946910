/*
 * Shows a list of related apps fetched as JSON and paired two to a row, plus a share menu and an
 * occasional interstitial ad. onCreate puts up a loading dialog and starts GetOurApps, which
 * downloads on a background thread. Back on the UI thread, the task dismisses the dialog and fills
 * the list view that onCreateView created. A resume counter is stored in the default shared
 * preferences under "ourAppsTimes", and every third resume tries to show the preloaded
 * interstitial, after which a new one is loaded.
 */
package eldenor.caseras.manuales.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.adapters.OurAppsListAdapter;
import eldenor.caseras.manuales.configuration.Configuration;
import eldenor.caseras.manuales.helpers.JSONParser;
import eldenor.caseras.manuales.helpers.Utils;
import eldenor.caseras.manuales.models.OurApp;
import eldenor.caseras.manuales.models.OurAppWapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurAppsFragment extends Fragment {
	/**
	 * Rebuilt on each successful fetch; each entry is one list row holding one or two apps.
	 */
	public ArrayList<OurAppWapper> items;

	private View view;
	private InterstitialAd interstitial;
    private ProgressDialog dialog;
	/**
	 * Total resumes across launches; loaded in onCreate before the first onResume adds to it.
	 */
	private int times;
	private ListView listview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
        // The dialog is dismissed in onPostExecute, so it stays up until the request finishes, or
        // in onDestroy if the fragment goes first.
        dialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading), true);
		new GetOurApps().execute();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read before the first onResume increments it, so the count carries on from the stored
        // total instead of restarting at zero.
        times = prefs.getInt("ourAppsTimes", 0);
		// Starts loading the first ad now, so it has time to finish before a third resume tries to
		// show it.
		getNewIntersticial();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_our_apps, container, false);
        listview = (ListView) view.findViewById(R.id.ourAppsList);
		return view;
	}
	
	@Override
	public void onResume() {
		// Example: a stored 5 becomes 6 here, 6 % 3 == 0, so the ad is attempted; the next two
		// resumes, 7 and 8, skip it.
		times ++;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ourAppsTimes", times);
        // apply() writes in the background; the in-memory field already holds the new count for
        // the check below.
        editor.apply();

		if(times % 3 == 0)
		{
			// Shows the ad after a random 1.5 to 2.5 second delay, and only if the screen is still
			// resumed and the ad finished loading; otherwise this resume's chance is skipped.
			new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(isResumed() && interstitial.isLoaded())
                    {
                        interstitial.show();
                        // Builds and loads a new InterstitialAd so a later third resume has a
                        // fresh ad to show.
                        getNewIntersticial();
                    }
                }
            }, Utils.randInt(1500, 2500));

		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Closes the dialog when the fragment is destroyed before the request returns; once
		// onPostExecute has dismissed it, this call finds it already closed.
		dialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.share_action_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_share);
        // The provider is recreated each time the menu is built and always shares the same Play
        // Store link for this app.
        ShareActionProvider mShareActionProvider = new ShareActionProvider(getActivity());
        mShareActionProvider.setShareIntent(getDefaultShareIntent());
        MenuItemCompat.setActionProvider(item, mShareActionProvider);
	}

    private Intent getDefaultShareIntent()
    {
        Intent intent=new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id="+getActivity().getPackageName());
        return intent;

    }

    /**
     * Returns null when any of "appid", "name" or "icon" is missing, because getString throws
     * JSONException; a row slot can therefore hold null.
     */
    private OurApp parseOurAppItem(JSONObject objectItem)
    {
        try
        {
            String packageOurApp = objectItem.getString("appid");
            String titleOurApp = objectItem.getString("name");
            String imageOurApp = objectItem.getString("icon");
            return new OurApp(packageOurApp, titleOurApp, imageOurApp);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	
	//****************** ADMOB *********************
	
    private void getNewIntersticial()
    {
        // Each call replaces the field, so only the most recently built ad is shown. The unit id
        // is read from Configuration at the moment of the call.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(Configuration.getInstance().getIntersticialId());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }


	//***************** GET OUR APPS ***********************

    private class GetOurApps extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs off the UI thread; whatever this returns is handed to onPostExecute on the UI
            // thread.
            return jParser.getJSONFromUrl(Configuration.ourAppsUrl);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try
            {
                // Dismissed before parsing, so the dialog closes even when the code below throws.
                dialog.dismiss();
                JSONArray apps = json.getJSONArray("apps");

                // Two apps per list row
                items = new ArrayList<OurAppWapper>();
                // Example: 5 apps gives i = 0, 2, 4, so the rows are (0,1), (2,3) and 4 alone,
                // which makes 3 rows.
                for(int i=0;i<apps.length();i+=2)
                {
                    JSONObject objectItem = (JSONObject) apps.get(i);
                    OurAppWapper ourAppWapper = new OurAppWapper();
                    ourAppWapper.setFirstOurApp(parseOurAppItem(objectItem));

                    // Same as i+1 < length; with an odd count the last row never has its second
                    // app set.
                    if(i+1 <= apps.length()-1)
                    {
                        JSONObject secondOjectItem = (JSONObject) apps.get(i+1);
                        ourAppWapper.setSecondOurApp(parseOurAppItem(secondOjectItem));
                    }

                    items.add(ourAppWapper);
                }

                OurAppsListAdapter adapter = new OurAppsListAdapter(getActivity(), items);
                listview.setAdapter(adapter);
			
                }
			catch(Exception e)
            {
				// Any failure is only logged, and no adapter is set. This covers a missing "apps"
				// key or a null json, which throws NullPointerException.
				e.printStackTrace();
            }
	    }
	}

}
