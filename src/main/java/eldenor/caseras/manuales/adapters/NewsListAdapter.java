/*
 * Binds a list of RSS items to rows showing each title and a date in a custom font, reusing row
 * views through a tag-held holder.
 */
package eldenor.caseras.manuales.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.helpers.ImageLoader;

import nl.matshofman.saxrssreader.RssItem;

public class NewsListAdapter extends BaseAdapter {
	ArrayList<RssItem> data = new ArrayList<RssItem>();
	Context mContext;
	ImageLoader imageLoader;
	int layoutResourceId;

	Typeface fontType;
	/**
	 * The field is static, so every instance shares it and each constructor overwrites it with an
	 * inflater for its own context.
	 */
	static LayoutInflater inflater = null;

	public NewsListAdapter(Context context, ArrayList<RssItem> data) {
		this.data = data;
		mContext = context;

		inflater = LayoutInflater.from(context);
		fontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/Sansation_Light.ttf");
		imageLoader = new ImageLoader(mContext.getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated and their views looked up only when there is no recycled view; a
		// recycled row gets its views back from the holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newslist_row, parent, false);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.channelTitle);
			holder.textView.setTypeface(fontType);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvPubDate);
			holder.tvDate.setTypeface(fontType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RssItem objectItem = data.get(position);		
		holder.textView.setText(objectItem.getTitle());
		// The date is formatted when the row is bound, not taken from the item, with a two-digit
		// day and month and a four-digit year separated by slashes.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date date = new Date();		
		holder.tvDate.setText(sdf.format(date));
		
		return convertView;
	}

	static class ViewHolder {
		TextView textView;
		TextView tvDate;
	}

}
