/*
 * A Serializable holder for one fan in a zone: ID, name, subnet, device, channel and fan type, all
 * set without checks.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class FanInZone implements Serializable {

	private int fanID;
	private String fanName;
	private int subnetID;
	private int deviceID;
	private int channelNO;
	private int fanTypeID;

	public int getFanID() {
		return fanID;
	}

	public void setFanID(int fanID) {
		this.fanID = fanID;
	}

	public String getFanName() {
		return fanName;
	}

	public void setFanName(String fanName) {
		this.fanName = fanName;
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

	public int getChannelNO() {
		return channelNO;
	}

	public void setChannelNO(int channelNO) {
		this.channelNO = channelNO;
	}

	public int getFanTypeID() {
		return fanTypeID;
	}

	public void setFanTypeID(int fanTypeID) {
		this.fanTypeID = fanTypeID;
	}

	@Override
	public String toString() {
		// Any view that labels items with toString shows the fan's name; before setFanName is
		// called this returns null.
		return fanName;
	}
}
