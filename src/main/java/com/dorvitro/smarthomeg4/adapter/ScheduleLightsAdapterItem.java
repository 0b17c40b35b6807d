package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;

import com.dorvitro.smarthomeg4.business.LightInZone;

import java.util.ArrayList;

/**
 * Lists the lights of a zone by name, each row with its check box.
 */
public class ScheduleLightsAdapterItem extends ScheduleNameAdapter<LightInZone> {

	public ScheduleLightsAdapterItem(Context context, ArrayList<LightInZone> arrayList) {
		super(context, arrayList);
	}

	@Override
	protected String getName(LightInZone item) {
		return item.getLightRemark();
	}
}
