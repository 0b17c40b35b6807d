package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.LightInZone;

import java.util.ArrayList;

/**
 * Lists the lights of a zone by name, each row with its check box; tolerates a null list.
 */
public class ScheduleLightsAdapterItem extends BaseAdapter {
	private ArrayList<LightInZone> lightInZoneArrayList;
	private LayoutInflater inflater;

	public ScheduleLightsAdapterItem(Context context, ArrayList<LightInZone> lightInZoneArrayList) {
		inflater = LayoutInflater.from(context);
		this.lightInZoneArrayList = lightInZoneArrayList;
	}

	@Override
	public int getCount() {
		return lightInZoneArrayList != null ? lightInZoneArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lightInZoneArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_shades_item, parent, false);
			// this row has no on/off choice
			convertView.findViewById(R.id.switchBox).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.shadNameTextView)).setText(lightInZoneArrayList.get(position).getLightRemark());
		return convertView;
	}
}
