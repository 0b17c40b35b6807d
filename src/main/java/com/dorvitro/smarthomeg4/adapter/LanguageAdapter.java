/*
 * Lists a fixed set of language names with a radio button beside each, and checks only the row at
 * the index given to the constructor. Row views are reused through a holder stored in the tag, and
 * getItem and getItemId both return the position itself.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;

public class LanguageAdapter extends BaseAdapter {
	/**
	 * Position i shows entry i; with 11 entries, a selectedIndex outside 0 to 10 leaves every
	 * radio button unchecked.
	 */
	String[] languages = { "English,US (en_US)", "English,Britain (en_GB)",
			"Chinese, PRC (zh_CN)", "English, Canada", "English, Australia",
			"French, France (fr_FR)", "Italian, Italy (it_IT)",
			"Italian, Switzerland (it_CH)", "Japanese, Japan (ja_JP)",
			"German, Germany (de_DE)", " Arabic " };

	private int selectedIndex;
	private LayoutInflater layoutInflater;

	public LanguageAdapter(Context context, int selectedIndex) {
		super();
		this.selectedIndex = selectedIndex;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return languages.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows create and tag a holder. The tag is then read for new and recycled rows
		// alike, so the lookup below always finds a holder.
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.language_set_item,
					parent, false);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.languagetitle);
			viewHolder.ch = (RadioButton) convertView
					.findViewById(R.id.languageCheck);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.textView.setText(languages[position]);
		// Both branches set the state, so a recycled row that was checked for another position is
		// cleared.
		if (selectedIndex == position) {
			viewHolder.ch.setChecked(true);
		} else {
			viewHolder.ch.setChecked(false);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView textView;
		RadioButton ch;
	}

}
