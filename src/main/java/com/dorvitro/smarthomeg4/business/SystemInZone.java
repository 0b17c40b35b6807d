/*
 * Links one zone ID to one system ID, a single row of a zone-to-system mapping.
 */
package com.dorvitro.smarthomeg4.business;

public class SystemInZone {

	private int zoneID;
	private int systemID;

	public int getZoneID() {
		return zoneID;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public int getSystemID() {
		return systemID;
	}

	public void setSystemID(int systemID) {
		this.systemID = systemID;
	}
}
