/*
 * Addresses one shade by its ID and zone, together with the subnet and device numbers used to
 * reach it; values are stored as given, with no checks.
 */
package com.dorvitro.smarthomeg4.business;

public class ShadesCommands {

	private int shadeID;
	private int zoneID;
	private int subnetID;
	private int deviceID;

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
}
