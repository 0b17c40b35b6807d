package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;

import java.util.ArrayList;

/**
 * Rows like ScheduleShadesAdapter's (the item's name and its check box) for the items a schedule
 * can control; subclasses say which name a row shows.
 */
public abstract class ScheduleNameAdapter<T> extends BaseAdapter {
	private ArrayList<T> itemArrayList;
	private LayoutInflater inflater;

	public ScheduleNameAdapter(Context context, ArrayList<T> itemArrayList) {
		inflater = LayoutInflater.from(context);
		this.itemArrayList = itemArrayList;
	}

	protected abstract String getName(T item);

	@Override
	public int getCount() {
		return itemArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArrayList.get(position);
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
		((TextView) convertView.findViewById(R.id.shadNameTextView)).setText(getName(itemArrayList.get(position)));
		return convertView;
	}
}
