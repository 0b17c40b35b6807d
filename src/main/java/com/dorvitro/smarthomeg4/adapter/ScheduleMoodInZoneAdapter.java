package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;

import com.dorvitro.smarthomeg4.business.MoodInZone;

import java.util.ArrayList;

/**
 * Lists the moods of a zone by name, each row with its check box.
 */
public class ScheduleMoodInZoneAdapter extends ScheduleNameAdapter<MoodInZone> {

	public ScheduleMoodInZoneAdapter(Context context, ArrayList<MoodInZone> arrayList) {
		super(context, arrayList);
	}

	@Override
	protected String getName(MoodInZone item) {
		return item.getMoodName();
	}
}
