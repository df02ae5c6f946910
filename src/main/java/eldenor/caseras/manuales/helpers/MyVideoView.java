/*
 * Extends VideoView so that each call to start(), from code or from a media controller, first
 * starts playback and then calls the PlayPauseListener, if one is set.
 */
package eldenor.caseras.manuales.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its PlayPauseListener when playback starts.
 */
public class MyVideoView extends VideoView {
	private PlayPauseListener listener;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayPauseListener(PlayPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (listener != null) {
			listener.onPlay();
		}
	}

	public interface PlayPauseListener {
		void onPlay();
	}
}
