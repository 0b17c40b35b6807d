package com.dorvitro.smarthomeg4.http;

/**
 * A device of the cloud account: its MAC address and alias. toString gives the alias for lists.
 */
public class DeviceList {

	private String MACAddress;
	private String Alias;

	public void setMACAddress(String mACAddress) {
		MACAddress = mACAddress;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	@Override
	public String toString() {
		return Alias;
	}
}
