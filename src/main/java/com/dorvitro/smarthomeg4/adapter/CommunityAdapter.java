/*
 * Fills a grid of community features whose labels come from the community_array string resource,
 * loaded once in the constructor. Each position pairs label i with icon i of a fixed drawable
 * array. Cells are inflated from the zone grid item layout and reused through a holder stored in
 * the tag, and item IDs are simply positions.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;

public class CommunityAdapter extends BaseAdapter {
	private String[] communityLables;
	/**
	 * Index-aligned with the labels; getCount uses the label array's length, so the resource must
	 * hold no more entries than the 29 icons here.
	 */
	private int[] communityDrawable = {
			R.drawable.bills,
			R.drawable.bulletin, R.drawable.buyandsell, R.drawable.energy,
			R.drawable.gasmeter, R.drawable.information, R.drawable.internet,
			R.drawable.lessons_schedules, R.drawable.lost_found,
			R.drawable.commmain_door, R.drawable.maint,
			R.drawable.motherandson, R.drawable.news, R.drawable.notice,
			R.drawable.onlinetv, R.drawable.rentandlease,
			R.drawable.reservation, R.drawable.commsecurity,
			R.drawable.service, R.drawable.shopping,
			R.drawable.social_networking, R.drawable.taxi,
			R.drawable.telelink, R.drawable.vote, R.drawable.watertank,
			R.drawable.waterfilter, R.drawable.waterheater,
			R.drawable.waterpump, R.drawable.wweather };

	private Context context;
	private LayoutInflater inflater;

	public CommunityAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Read through the given context's resources, so the labels follow that context's
		// configuration, such as its locale.
		communityLables = this.context.getResources().getStringArray(
				R.array.community_array);
	}

	@Override
	public int getCount() {
		return communityLables.length;
	}

	@Override
	public Object getItem(int position) {
		return communityLables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New cells are inflated unattached and their image and text views are cached in the tag;
		// recycled cells reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zone_grid_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.zone_image);

			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.zone_name_textView);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The icon is set as the view's background, not its image source. Both icon and text are
		// reassigned on every call, so a recycled cell shows the current position.
		viewHolder.imageView.setBackgroundResource(communityDrawable[position]);
		viewHolder.textView.setText(communityLables[position]);
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView textView;

	}

}
