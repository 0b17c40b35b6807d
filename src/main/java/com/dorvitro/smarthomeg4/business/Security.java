/*
 * Links a zone ID to the subnet and device numbers of its security device, together with the zone
 * name shown for it. Fields default to 0 or null, and no setter validates its value.
 */
package com.dorvitro.smarthomeg4.business;

public class Security {

	private int zoneID;
	private int subnetID;
	private int deviceID;
	private String zoneNameOfSecurity;

	public int getZoneID() {
		return zoneID;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public int getSubnetID() {
		return subnetID;
	}

	public void setSubnetID(int subnetID) {
		this.subnetID = subnetID;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public String getZoneNameOfSecurity() {
		return zoneNameOfSecurity;
	}

	public void setZoneNameOfSecurity(String zoneNameOfSecurity) {
		this.zoneNameOfSecurity = zoneNameOfSecurity;
	}
}
