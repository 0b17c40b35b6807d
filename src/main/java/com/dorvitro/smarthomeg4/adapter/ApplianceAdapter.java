/*
 * Backs a list of appliances with one row for each entry of the caller's list, reusing inflated
 * rows through a holder stored in the row's tag. Each row shows an icon picked from the
 * appliance's type ID by the static icon lookup, which other code can also call, and the
 * appliance's remark as its label. Item IDs come from the appliance IDs, so they follow the
 * appliance rather than the row position.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.Appliances;

import java.util.ArrayList;

public class ApplianceAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list appear in the rows after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Appliances> arrayList;
	private LayoutInflater layoutInflater;
	private Context context;

	public ApplianceAdapter(ArrayList<Appliances> arrayList, Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return arrayList.get(position).getApplianceID();
	}

	@Override
	public int getItemViewType(int position) {
		return arrayList.get(position).getApplianceTypeID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row: a new one is inflated without being
		// attached to the parent, and its child views are cached in the tag so findViewById runs
		// only once for each row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.appliance_item,
					parent, false);
			viewHolder.applianceImage = (ImageView) convertView
					.findViewById(R.id.applianceImageView);
			viewHolder.applianceSwitch = (Switch) convertView
					.findViewById(R.id.applianceSwitch);
			viewHolder.applianceTextView = (TextView) convertView
					.findViewById(R.id.applianceTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The icon and label are set on every call, recycled or not, so a reused row never keeps
		// the previous appliance's content.
		viewHolder.applianceImage.setImageDrawable(GetDrawablIcon(arrayList
				.get(position).getApplianceTypeID(), context));

		viewHolder.applianceTextView.setText(arrayList.get(position)
				.getApplianceRemark());
		return convertView;
	}

	/**
	 * Maps a type ID to an icon; for example 5 gives R.drawable.refrigerator. Any ID outside 1 to
	 * 6 matches no case and returns null, which clears the row's image, and a failed resource
	 * lookup is caught, printed and also gives null.
	 */
	public static Drawable GetDrawablIcon(int intIconType, Context context) {
		Drawable mDrawable = null;
		try {
			Resources res = context.getResources();
			switch (intIconType) {
			case 1:
				mDrawable = res.getDrawable(R.drawable.coffeemaker);
				break;
			case 2:
				mDrawable = res.getDrawable(R.drawable.dishappliance);
				break;
			case 3:
				mDrawable = res.getDrawable(R.drawable.dryerappliance);
				break;
			case 4:
				mDrawable = res.getDrawable(R.drawable.owenappliance);
				break;
			case 5:
				mDrawable = res.getDrawable(R.drawable.refrigerator);
				break;
			case 6:
				mDrawable = res.getDrawable(R.drawable.washingmaching);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDrawable;
	}

	/**
	 * Caches the row's child views so each recycled row can be rebound without searching its
	 * layout again.
	 */
	class ViewHolder {
		public ImageView applianceImage;
		public TextView applianceTextView;
		public Switch applianceSwitch;
	}

}
