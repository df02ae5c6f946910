/*
 * Binds RSS items to rows showing each title in a custom font and a YouTube thumbnail built from
 * the item's link. Row views are reused through a holder stored in each view's tag. The thumbnail
 * URL is derived by getYoutubeThumbnailUrl and loaded through ImageLoader.
 */
package eldenor.caseras.manuales.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.helpers.ImageLoader;

import nl.matshofman.saxrssreader.RssItem;

public class VideoListAdapter extends BaseAdapter {
	ArrayList<RssItem> data = new ArrayList<RssItem>();
	Context mContext;
	ImageLoader imageLoader;
	int layoutResourceId;

	Typeface fontType;
	/**
	 * The field is static and shared across instances; each constructor replaces it.
	 */
	static LayoutInflater inflater = null;

	public VideoListAdapter(Context context, ArrayList<RssItem> data) {
		this.data = data;
		mContext = context;

		inflater = LayoutInflater.from(context);
		fontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/Sansation_Light.ttf");
		imageLoader = new ImageLoader(mContext.getApplicationContext());
	}

	@Override
	public int getCount() {
		if (data != null) {
			return data.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.videolist_row, parent, false);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.channelTitle);
			holder.textView.setTypeface(fontType);
			holder.imageView = (ImageView) convertView.findViewById(R.id.youtubeThumbnail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RssItem objectItem = data.get(position);		
		holder.textView.setText(objectItem.getTitle());

		if (holder.imageView != null) {
			String linkImg = objectItem.getLink();			
			// A row whose link is null gets no thumbnail request, so a recycled row may still show
			// the image from its previous bind.
			if (linkImg != null) {
				imageLoader.DisplayImage(getYoutubeThumbnailUrl(linkImg), holder.imageView);
			}
		}
		return convertView;
	}

	public static String getYoutubeThumbnailUrl(String youtubeUrl) {
		String imgUrl = "http://img.youtube.com/vi/noimagefound/default.jpg";
		String[] video = youtubeUrl.split("id=");
		if (video.length > 1) {
			imgUrl = "http://img.youtube.com/vi/" + video[1] +"/default.jpg";
		}
		return imgUrl;
	}

	static class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

}
