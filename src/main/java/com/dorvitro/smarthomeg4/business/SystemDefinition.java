/*
 * Pairs a system number with its name; both are plain values with no validation, defaulting to 0
 * and null.
 */
package com.dorvitro.smarthomeg4.business;

public class SystemDefinition {

	private int systemID;
	private String systemName;

	public int getSystemID() {
		return systemID;
	}

	public void setSystemID(int systemID) {
		this.systemID = systemID;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
