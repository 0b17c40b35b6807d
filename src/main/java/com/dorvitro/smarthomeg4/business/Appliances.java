/*
 * A plain holder for one appliance: ID, remark, subnet and device numbers, channel, type ID and
 * sequence number, each set without checks. It does not implement Serializable, so it can't go
 * into an intent extra as it is.
 */
package com.dorvitro.smarthomeg4.business;

public class Appliances {

	private int applianceID;
	private String applianceRemark;
	private int subnetID;
	private int deviceID;
	private int channelNo;
	private int applianceTypeID;
	private int sequenceNo;

	public int getApplianceID() {
		return applianceID;
	}

	public void setApplianceID(int applianceID) {
		this.applianceID = applianceID;
	}

	public String getApplianceRemark() {
		return applianceRemark;
	}

	public void setApplianceRemark(String applianceRemark) {
		this.applianceRemark = applianceRemark;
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

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public int getApplianceTypeID() {
		return applianceTypeID;
	}

	public void setApplianceTypeID(int applianceTypeID) {
		this.applianceTypeID = applianceTypeID;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
}
