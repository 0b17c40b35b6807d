/*
 * A Serializable holder for the ID, subnet and device numbers of a DVD player in a zone.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class DVDInZone implements Serializable {

	private int dvdID;
	private int subnetID;
	private int deviceID;

	public int getDVDID() {
		return dvdID;
	}

	public void setDVDID(int dvdID) {
		this.dvdID = dvdID;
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

	@Override
	public String toString() {
		// It returns the same fixed label for every instance, whatever the numbers are.
		return "DVD";
	}
}
