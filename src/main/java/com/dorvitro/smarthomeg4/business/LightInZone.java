/*
 * A Serializable holder for one light in a zone. Its remark is the name ScheduleLightsAdapterItem
 * shows in each row, and also what toString returns. It is null until setLightRemark is called.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class LightInZone implements Serializable {

	private int lightID;
	private String lightRemark;
	private int subnetID;
	private int deviceID;
	private int channelNo;
	/**
	 * canDim is an int, not a boolean; this class gives no meaning to its values.
	 */
	private int canDim;
	private int lightTypeID;

	public int getLightID() {
		return lightID;
	}

	public void setLightID(int lightID) {
		this.lightID = lightID;
	}

	public String getLightRemark() {
		return lightRemark;
	}

	public void setLightRemark(String lightRemark) {
		this.lightRemark = lightRemark;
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

	public int getCanDim() {
		return canDim;
	}

	public void setCanDim(int canDim) {
		this.canDim = canDim;
	}

	public int getLightTypeID() {
		return lightTypeID;
	}

	public void setLightTypeID(int lightTypeID) {
		this.lightTypeID = lightTypeID;
	}

	@Override
	public String toString() {
		return lightRemark;
	}
}
