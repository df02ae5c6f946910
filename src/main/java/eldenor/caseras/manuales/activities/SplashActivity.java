/*
 * Shows a styled splash screen while a background task fetches ad unit ids as JSON and stores them
 * in Configuration, and counts launches in shared preferences. A tap waits a random delay, then
 * either shows the loaded interstitial or, when the banner id is the text "null", opens
 * MainActivity directly. Control moves through startMainActivity twice: the first call opens
 * MainActivity and preloads a new interstitial, and the second call finishes the splash.
 * onActivityResult and the ad's close listener connect those two calls, and both rely on the
 * shared firstTimeLoaded and interstitial fields.
 */
package eldenor.caseras.manuales.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.configuration.Configuration;
import eldenor.caseras.manuales.helpers.JSONParser;
import eldenor.caseras.manuales.helpers.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	/**
	 * Stays true until MainActivity has been opened once; after that, startMainActivity finishes
	 * this activity instead of opening MainActivity again.
	 */
	private boolean firstTimeLoaded = true;
	private Typeface fontType;
	/**
	 * Replaced with a new instance on every initializeAdmob call: once after the id fetch, and
	 * again when MainActivity is opened.
	 */
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);

		// Setup the AdMob configuration
		new AdmobAsync().execute();

		// Increase the stored sessions counter
		if (checkIncreaseMarketSessions()) {
			increaseMarketSessions();
		}

		// Setup the TextView Font Style
		fontType = Typeface.createFromAsset(getAssets(), "fonts/Sansation_Light.ttf");
		TextView splashTitle = (TextView) findViewById(R.id.splashTitle);
		TextView splashDescription = (TextView) findViewById(R.id.splashDescription);
		TextView startText = (TextView) findViewById(R.id.start_text);
		splashTitle.setTypeface(fontType);
		splashDescription.setTypeface(fontType);

		// White text with a dark shadow
		splashTitle.setTextColor(Color.parseColor(Configuration.colorTextMainTitleSplash));
		splashTitle.setShadowLayer(2.0f, 1, 1, Color.parseColor(Configuration.colorShadowTextMainTitleSplash));

		splashDescription.setTextColor(Color.parseColor(Configuration.colorTextSecundaryTitleSplash));
		splashDescription.setShadowLayer(2.0f, 1, 1, Color.parseColor(Configuration.colorShadowTextSecundaryTitleSplash));

		// Fade animation on the start text
		Animation a = AnimationUtils.loadAnimation(this, R.anim.fade_animation);
		startText.setAnimation(a);

		// Setup the Click Event
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.splash_layout);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Waits a random 750 to 1500 ms. If ads are on but the interstitial has not
				// finished loading, the tap does nothing and the user must tap again.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (!Configuration.getInstance().getBannerId().equals("null")) {
							if (interstitial.isLoaded()) {
								interstitial.show();
							}

						} else {
							startMainActivity();
						}
					}
				}, Utils.randInt(750, 1500));
			}
		});
	}

	private boolean checkIncreaseMarketSessions() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int sessions = preferences.getInt("sessions", 0);
		if (sessions >= 0) {
			return true;
		}
		return false;
	}

	private void increaseMarketSessions() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int sessions = preferences.getInt("sessions", 0);
		sessions++;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sessions", sessions);
		// apply writes the incremented count to storage in the background, so the next launch
		// reads the new value.
		editor.apply();
	}

	private void startMainActivity() {
		// Request code 1 lets onActivityResult run when MainActivity returns.
		if (firstTimeLoaded) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			this.startActivityForResult(mainIntent, 1);
			firstTimeLoaded = false;
			initializeAdmob();
		} else {
			finish();
		}
	}

	/**
	 * The close listener sends control back to startMainActivity, so closing any interstitial
	 * moves the splash forward.
	 */
	private void initializeAdmob() {
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId(Configuration.getInstance().getIntersticialId());
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				startMainActivity();
			}
		});
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This runs for any request or result code. Closing the ad shown here reaches
		// startMainActivity with firstTimeLoaded already false, which finishes the splash.
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			finish();
		}
	}

	private class AdmobAsync extends AsyncTask<String, String, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// The app's package name is appended to the configured base URL, so each app requests
			// its own ids.
			return jParser.getJSONFromUrl(Configuration.urlAdmob + getApplicationContext().getPackageName());
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {				
				// getString throws JSONException when a key is missing, and the catch then leaves
				// Configuration unchanged. A JSON null comes back as the text "null", which is the
				// value the tap handler tests.
				String bannerId = json.getString("banner");
				Configuration.getInstance().setBannerId(bannerId);
				Configuration.getInstance().setIntersticialId(json.getString("interstitial"));
				if(bannerId != null){
					initializeAdmob();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
