/*
 * Shows other apps two per row, one row for each wrapper, with a name and a remotely loaded icon
 * for each app. Tapping an app opens its store page through a market URI. The second slot is
 * hidden when the wrapper has no second app. Rows are recycled through a holder kept in the view's
 * tag, so each bind must reset every field it changes.
 */
package eldenor.caseras.manuales.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import eldenor.caseras.manuales.R;
import eldenor.caseras.manuales.helpers.ImageLoader;
import eldenor.caseras.manuales.models.OurApp;
import eldenor.caseras.manuales.models.OurAppWapper;

public class OurAppsListAdapter extends BaseAdapter {
	ArrayList<OurAppWapper> data = new ArrayList<OurAppWapper>();
	Context mContext;
	ImageLoader imageLoader;
	int layoutResourceId;

	Typeface fontType;
	/**
	 * The field is static and shared across instances; each constructor replaces it.
	 */
	static LayoutInflater inflater = null;

	public OurAppsListAdapter(Context context, ArrayList<OurAppWapper> data) {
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
			convertView = inflater.inflate(R.layout.our_app_row, parent, false);

			holder = new ViewHolder();
			holder.tvFirstAppName = (TextView) convertView.findViewById(R.id.tvFirstOurApp);
			holder.tvSecondAppName = (TextView) convertView.findViewById(R.id.tvSecondOurApp);
			holder.ivFirstIcon = (ImageView) convertView.findViewById(R.id.ivFirstOurApp);
			holder.ivSecondIcon = (ImageView) convertView.findViewById(R.id.ivSecondOurApp);
			holder.llFirstOurApp = (LinearLayout) convertView.findViewById(R.id.llFirstOurApp);
			holder.llSecondOurApp = (LinearLayout) convertView.findViewById(R.id.llSecondOurApp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first app of a wrapper is used without a null check, so every wrapper must hold one;
		// only the second app may be absent.
		final OurApp firstOjectItem = data.get(position).getFirstOurApp();

		holder.tvFirstAppName.setText(firstOjectItem.getAppName());

		if (holder.ivFirstIcon != null) {
			String imageIcon = firstOjectItem.getAppIcon();
			// Requests a larger icon by rewriting the size token. For example, a URL ending in
			// "=w300" becomes one ending in "=w512", and URLs without that token pass through
			// unchanged.
			imageIcon = imageIcon.replace("=w300", "=w512");
			if (imageIcon != null) {
				imageLoader.DisplayImage(imageIcon, holder.ivFirstIcon);
			}
		}

		// The listener is set again on every bind so that a recycled row opens the package of the
		// app it now shows. The item is captured as a final local for this reason.
		holder.llFirstOurApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + firstOjectItem.getAppPackage())));
			}
		});

		final OurApp secondOjectItem = data.get(position).getSecondOurApp();

		if (secondOjectItem != null) {

			holder.tvSecondAppName.setText(secondOjectItem.getAppName());

			if (holder.ivSecondIcon != null) {
				String imageIcon = secondOjectItem.getAppIcon();
				imageIcon = imageIcon.replace("=w300", "=w512");
				if (imageIcon != null) {
					imageLoader.DisplayImage(imageIcon, holder.ivSecondIcon);
				}
			}

			// The slot must be made visible again because a recycled row may have had it hidden by
			// an earlier bind.
			holder.llSecondOurApp.setVisibility(View.VISIBLE);
			holder.llSecondOurApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + secondOjectItem.getAppPackage())));
				}
			});
		} else {
			// INVISIBLE keeps the empty slot's space in the layout, unlike GONE, so a row with a
			// single app keeps the same slot arrangement.
			holder.llSecondOurApp.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tvFirstAppName;
		TextView tvSecondAppName;

		ImageView ivFirstIcon;
		ImageView ivSecondIcon;

		LinearLayout llFirstOurApp;
		LinearLayout llSecondOurApp;
	}
}
