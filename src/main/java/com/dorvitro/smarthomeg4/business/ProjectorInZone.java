/*
 * Holds one projector's row ID and the subnet and device numbers that address it, and prints a
 * fixed label.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class ProjectorInZone implements Serializable {

	private int projectorID;
	private int subnetID;
	private int deviceID;

	public int getProjectorID() {
		return projectorID;
	}

	public void setProjectorID(int projectorID) {
		this.projectorID = projectorID;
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
	 * Every instance prints "Projector", whatever its IDs, so a list of several projectors shows
	 * identical entries.
	 */
	@Override
	public String toString() {
		return "Projector";
	}
}
