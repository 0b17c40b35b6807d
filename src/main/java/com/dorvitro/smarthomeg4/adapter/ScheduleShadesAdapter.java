/*
 * Lists the shades of a zone by name, with one row layout reused through a holder stored in the
 * tag. The count, item and ID lookups treat a null or empty list as holding nothing, so the list
 * view then asks for no rows. Rows are split into two recycling pools by each shade's stop flag,
 * so a row view is only reused for a shade with the same flag. The ShadesCommandsDB helper is
 * created with the adapter and shares its context.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesCommandsDB;

import java.util.ArrayList;

public class ScheduleShadesAdapter extends BaseAdapter {
	private ArrayList<ShadesInZone> shadesInZoneArrayList;
	private LayoutInflater inflater;
	private Context context;
	private ShadesCommandsDB shadesCommandsDB;

	public ScheduleShadesAdapter(Context context,
			ArrayList<ShadesInZone> shadesInZoneArrayList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.shadesInZoneArrayList = shadesInZoneArrayList;
		shadesCommandsDB = new ShadesCommandsDB(context);
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list as well as for an empty one.
		return shadesInZoneArrayList != null && shadesInZoneArrayList.size() > 0 ? shadesInZoneArrayList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shadesInZoneArrayList != null
				&& shadesInZoneArrayList.size() > 0 ? shadesInZoneArrayList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return shadesInZoneArrayList != null
				&& shadesInZoneArrayList.size() > 0 ? shadesInZoneArrayList.get(
				position).getShadeID() : 0;
	}

	/**
	 * The value must lie in 0 to getViewTypeCount() - 1, so getHasStop has to return 0 or 1. The
	 * list view only asks for positions below getCount, so a null or empty list never reaches this
	 * lookup.
	 */
	@Override
	public int getItemViewType(int position) {
		return shadesInZoneArrayList.get(position).getHasStop();
	}

	@Override
	public int getViewTypeCount() {
		// Two pools, one for each of the two stop-flag values.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShadesViewHolder shadesViewHolder;
		// New rows are inflated and their views cached in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_shades_item,
					parent, false);

			shadesViewHolder = new ShadesViewHolder();
			shadesViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			shadesViewHolder.switchBox = (Switch) convertView
					.findViewById(R.id.switchBox);
			shadesViewHolder.shadesNameTextView = (TextView) convertView
					.findViewById(R.id.shadNameTextView);

			convertView.setTag(shadesViewHolder);
		} else {
			shadesViewHolder = (ShadesViewHolder) convertView.getTag();
		}
		// Only the shade's name is bound for each position.
		ShadesInZone shadesInZone = shadesInZoneArrayList.get(position);
		shadesViewHolder.shadesNameTextView.setText(shadesInZone.getShadeName());

		return convertView;
	}

	class ShadesViewHolder {
		TextView shadesNameTextView;
		CheckBox checkBox;
		Switch switchBox;
	}
}
