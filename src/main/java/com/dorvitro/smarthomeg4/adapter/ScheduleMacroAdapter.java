package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;

import com.dorvitro.smarthomeg4.business.MacroButton;

import java.util.ArrayList;

/**
 * Lists the macros by name, each row with its check box.
 */
public class ScheduleMacroAdapter extends ScheduleNameAdapter<MacroButton> {

	public ScheduleMacroAdapter(Context context, ArrayList<MacroButton> arrayList) {
		super(context, arrayList);
	}

	@Override
	protected String getName(MacroButton item) {
		return item.getMacroName();
	}
}
