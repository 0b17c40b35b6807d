/*
 * Holds one Zaudio entry's ID and the subnet and device numbers that address it. It is
 * serializable, and all fields are 0 until set.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class ZaudioInZone implements Serializable {

	private int zaudioID;
	private int subnetID;
	private int deviceID;

	public int getZaudioID() {
		return zaudioID;
	}

	public void setZaudioID(int zaudioID) {
		this.zaudioID = zaudioID;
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

	/**
	 * The same fixed label for every instance.
	 */
	@Override
	public String toString() {
		return "Zaudio";
	}
}
