package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.MacroButton;

import java.util.ArrayList;

/**
 * Lists the macros by name, each row with its check box; tolerates a null list.
 */
public class ScheduleMacroAdapter extends BaseAdapter {
	private ArrayList<MacroButton> macroArrayList;
	private LayoutInflater inflater;

	public ScheduleMacroAdapter(Context context, ArrayList<MacroButton> macroArrayList) {
		inflater = LayoutInflater.from(context);
		this.macroArrayList = macroArrayList;
	}

	@Override
	public int getCount() {
		return macroArrayList != null ? macroArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return macroArrayList.get(position);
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
		((TextView) convertView.findViewById(R.id.shadNameTextView)).setText(macroArrayList.get(position).getMacroName());
		return convertView;
	}
}
