/*
 * Plays one video from a URL passed in the fragment arguments, showing a loading label until
 * playback is ready, with a share menu and an analytics screen-view hit. onCreate reads the
 * "title" and "youtubeLink" arguments, preloads an interstitial and sends the hit. onCreateView
 * then wires up the video view, media controller and prepared listener, so youtubeLink must
 * already be set when the view is built. onSaveInstanceState pauses the video and saves its
 * position under "position"; a recreated fragment seeks back to it once the new player is
 * prepared.
 */
package eldenor.caseras.manuales.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.configuration.Configuration;
import eldenor.caseras.manuales.helpers.AnalyticsHelper;
import eldenor.caseras.manuales.helpers.MyVideoView;

public class VideoFragment extends Fragment {
    /**
     * Set from the arguments in onCreate, then parsed into a Uri by initVideoPlayer.
     */
    public String youtubeLink;
    private MyVideoView vidView;
    private InterstitialAd interstitial;
    /**
     * -100 marks "no saved position"; a restored bundle overwrites it with the saved playback
     * position, which the video seeks to once it is prepared.
     */
    private int stopPosition = -100;
    private TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment has a saved bundle; on first creation stopPosition stays -100.
        if (savedInstanceState != null)
            stopPosition = savedInstanceState.getInt("position");

        setHasOptionsMenu(true);
        // The fragment must be created with an arguments bundle; otherwise getArguments() returns
        // null and the next line throws.
        Bundle bundle = getArguments();

        String title = bundle.getString("title");
        youtubeLink = bundle.getString("youtubeLink");

        initializeAdmob();

        sendAnalytics(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_fragment, container, false);
        vidView = (MyVideoView)view.findViewById(R.id.myVideo);
        tv = (TextView) view.findViewById(R.id.tvLoading);
        // Colours come from Configuration and are parsed on every view creation.
        tv.setTextColor(Color.parseColor(Configuration.colorTextTitleVideo));
        tv.setShadowLayer(2, 1, 1, Color.parseColor(Configuration.colorShadowTextTitleVideo));
        initVideoPlayer();

        return view;
    }

    //*********************** ANALYTICS **************************************

    private void sendAnalytics(String title)
    {
        // The cast requires the application class to be AnalyticsHelper; any other application
        // class throws ClassCastException here.
        AnalyticsHelper application = (AnalyticsHelper) getActivity().getApplication();
        Tracker mTracker = application.getTracker(AnalyticsHelper.TrackerName.APP_TRACKER);
        // A null title still sends a hit, named "Track: null".
        mTracker.setScreenName("Track: " + title);
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    //***************** ADMOB **********************

    private void initializeAdmob()
    {
        interstitial = new InterstitialAd(getActivity());
        // The unit id is read at call time, so it must be set in Configuration before this
        // fragment is created.
        interstitial.setAdUnitId(Configuration.getInstance().getIntersticialId());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    //******************** VIDEO ***********************************

    @SuppressWarnings("deprecation")
    private void initVideoPlayer()
    {
        final MediaController vidControl = new MediaController(getActivity());

        vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hides the loading label once the source is ready and shows the controls for
                // 10000 ms.
                tv.setVisibility(View.GONE);
                vidControl.show(10000);
                // Example: a saved 42000 seeks to 42 s; the -100 mark means playback starts from
                // the beginning.
                if (stopPosition != -100)
                    vidView.seekTo(stopPosition);
            }
        });

        vidView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
            }
        });

        Uri vidUri = Uri.parse(youtubeLink);
        vidView.setVideoURI(vidUri);

        // The 120-pixel bottom padding lifts the controls up from the bottom edge.
        vidControl.setPadding(0, 0, 0, 120);
        vidControl.setAnchorView(vidView);

        // The controller is attached after anchoring, so it appears over the video view.
        vidView.setMediaController(vidControl);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.share_action_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_share);
        ShareActionProvider mShareActionProvider = new ShareActionProvider(getActivity());
        mShareActionProvider.setShareIntent(getDefaultShareIntent());
        MenuItemCompat.setActionProvider(item, mShareActionProvider);
    }

    private Intent getDefaultShareIntent()
    {
        Intent intent=new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
        // The shared text is the Play Store link built from the running package name.
        intent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id="+getActivity().getPackageName());
        return intent;

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The position is in milliseconds and is read before pausing, so the saved value matches
        // where playback stopped.
        stopPosition = vidView.getCurrentPosition(); //stopPosition is an int
        vidView.pause();
        // Uses the same "position" key that onCreate reads back from a restored bundle.
        savedInstanceState.putInt("position", stopPosition);

    }
}
