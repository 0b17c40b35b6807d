/*
 * Describes one shade in a zone: its ID, its zone, its name and two integer flags, hasStop and
 * moodStatus, which are kept as ints rather than booleans.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class ShadesInZone implements Serializable {

	private int shadeID;
	private int zoneID;
	private String shadeName;
	private int hasStop;
	private int moodStatus;

	public int getShadeID() {
		return shadeID;
	}

	public void setShadeID(int shadeID) {
		this.shadeID = shadeID;
	}

	public int getZoneID() {
		return zoneID;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public String getShadeName() {
		return shadeName;
	}

	public void setShadeName(String shadeName) {
		this.shadeName = shadeName;
	}

	public int getHasStop() {
		return hasStop;
	}

	public void setHasStop(int hasStop) {
		this.hasStop = hasStop;
	}

	public int getMoodStatus() {
		return moodStatus;
	}

	public void setMoodStatus(int moodStatus) {
		this.moodStatus = moodStatus;
	}

	/**
	 * Lists built from these show the shade name, which is null until setShadeName is called.
	 */
	@Override
	public String toString() {
		return shadeName;
	}
}
