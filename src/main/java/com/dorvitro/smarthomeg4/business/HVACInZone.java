/*
 * A Serializable holder for one air conditioner in a zone: ID, remark, subnet and device numbers,
 * AC number, type ID and sync number, all set without checks.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class HVACInZone implements Serializable {

	private int hvacID;
	private String remark;
	private int subnetID;
	private int deviceID;
	private int acNumber;
	private int acTypeID;
	private int acSyncNo;

	public int getHVACID() {
		return hvacID;
	}

	public void setHVACID(int hvacID) {
		this.hvacID = hvacID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public int getACNumber() {
		return acNumber;
	}

	public void setACNumber(int acNumber) {
		this.acNumber = acNumber;
	}

	public int getACTypeID() {
		return acTypeID;
	}

	public void setACTypeID(int acTypeID) {
		this.acTypeID = acTypeID;
	}

	public int getACSyncNo() {
		return acSyncNo;
	}

	public void setACSyncNo(int acSyncNo) {
		this.acSyncNo = acSyncNo;
	}

	@Override
	public String toString() {
		// The remark serves as the label; it is null until setRemark is called.
		return remark;
	}
}
