/*
 * Holds one SAT entry's ID with the subnet and device numbers that address it; all three are 0
 * until set.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class SATInZone implements Serializable {

	private int satID;
	private int subnetID;
	private int deviceID;

	public int getSATID() {
		return satID;
	}

	public void setSATID(int satID) {
		this.satID = satID;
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
		return "SAT";
	}
}
