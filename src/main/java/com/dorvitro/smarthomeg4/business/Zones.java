/*
 * Describes one zone: its ID, name, icon ID and sequence number, all set together by the only
 * constructor.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class Zones implements Serializable {

	private int zoneID;
	private String zoneName;
	private int zoneIconID;
	private int sequenceNo;

	/**
	 * No setter exists for zoneID or sequenceNo, so both stay as given here for the object's
	 * lifetime.
	 */
	public Zones(int zoneID, String zoneName, int zoneIconID, int sequenceNo) {
		this.zoneID = zoneID;
		this.zoneName = zoneName;
		this.zoneIconID = zoneIconID;
		this.sequenceNo = sequenceNo;
	}

	public int getZoneID() {
		return zoneID;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public int getZoneIconID() {
		return zoneIconID;
	}

	public void setZoneIconID(int zoneIconID) {
		this.zoneIconID = zoneIconID;
	}

	// ArrayAdapter shows toString(), so spinners and lists show the zone name.
	@Override
	public String toString() {
		return zoneName;
	}
}
