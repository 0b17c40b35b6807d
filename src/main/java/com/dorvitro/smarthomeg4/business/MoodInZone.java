/*
 * A Serializable holder of a mood's ID, name and icon ID within a zone; ScheduleMoodInZoneAdapter
 * shows its name.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class MoodInZone implements Serializable {

	private int moodID;
	private String moodName;
	private int moodIconID;

	public int getMoodID() {
		return moodID;
	}

	public void setMoodID(int moodID) {
		this.moodID = moodID;
	}

	public String getMoodName() {
		return moodName;
	}

	public void setMoodName(String moodName) {
		this.moodName = moodName;
	}

	public int getMoodIconID() {
		return moodIconID;
	}

	public void setMoodIconID(int moodIconID) {
		this.moodIconID = moodIconID;
	}

	@Override
	public String toString() {
		// It returns the name as the label, which is null before setMoodName is called.
		return moodName;
	}
}
