/*
 * A Serializable holder for one Apple TV in a zone: its ID, subnet and device numbers, and one
 * universal switch number per remote key. All fields are ints with plain getters and setters and
 * no checks, so a field that was never set reads as 0. Being Serializable lets it go into an
 * intent extra or a bundle.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class AppleTVInZone implements Serializable {

	private int appleTVID;
	private int subnetID;
	private int deviceID;
	/**
	 * This field and the eight after it each hold the switch number for one key: On, Off, the four
	 * arrows, OK, Menu and Play/Pause.
	 */
	private int universalSwitchIDforOn;
	private int universalSwitchIDforOff;
	private int universalSwitchIDforUp;
	private int universalSwitchIDforDown;
	private int universalSwitchIDforLeft;
	private int universalSwitchIDforRight;
	private int universalSwitchIDforOK;
	private int universalSwitchIDforMenu;
	private int universalSwitchIDforPlayPause;

	public int getAppleTVID() {
		return appleTVID;
	}

	public void setAppleTVID(int appleTVID) {
		this.appleTVID = appleTVID;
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

	public int getUniversalSwitchIDforOn() {
		return universalSwitchIDforOn;
	}

	public void setUniversalSwitchIDforOn(int universalSwitchIDforOn) {
		this.universalSwitchIDforOn = universalSwitchIDforOn;
	}

	public int getUniversalSwitchIDforOff() {
		return universalSwitchIDforOff;
	}

	public void setUniversalSwitchIDforOff(int universalSwitchIDforOff) {
		this.universalSwitchIDforOff = universalSwitchIDforOff;
	}

	public int getUniversalSwitchIDforUp() {
		return universalSwitchIDforUp;
	}

	public void setUniversalSwitchIDforUp(int universalSwitchIDforUp) {
		this.universalSwitchIDforUp = universalSwitchIDforUp;
	}

	public int getUniversalSwitchIDforDown() {
		return universalSwitchIDforDown;
	}

	public void setUniversalSwitchIDforDown(int universalSwitchIDforDown) {
		this.universalSwitchIDforDown = universalSwitchIDforDown;
	}

	public int getUniversalSwitchIDforLeft() {
		return universalSwitchIDforLeft;
	}

	public void setUniversalSwitchIDforLeft(int universalSwitchIDforLeft) {
		this.universalSwitchIDforLeft = universalSwitchIDforLeft;
	}

	public int getUniversalSwitchIDforRight() {
		return universalSwitchIDforRight;
	}

	public void setUniversalSwitchIDforRight(int universalSwitchIDforRight) {
		this.universalSwitchIDforRight = universalSwitchIDforRight;
	}

	public int getUniversalSwitchIDforOK() {
		return universalSwitchIDforOK;
	}

	public void setUniversalSwitchIDforOK(int universalSwitchIDforOK) {
		this.universalSwitchIDforOK = universalSwitchIDforOK;
	}

	public int getUniversalSwitchIDforMenu() {
		return universalSwitchIDforMenu;
	}

	public void setUniversalSwitchIDforMenu(int universalSwitchIDforMenu) {
		this.universalSwitchIDforMenu = universalSwitchIDforMenu;
	}

	public int getUniversalSwitchIDforPlayPause() {
		return universalSwitchIDforPlayPause;
	}

	public void setUniversalSwitchIDforPlayPause(int universalSwitchIDforPlayPause) {
		this.universalSwitchIDforPlayPause = universalSwitchIDforPlayPause;
	}

	@Override
	public String toString() {
		// It returns the same fixed text for every instance, whatever its fields hold, so any view
		// that labels items with toString shows this text for each Apple TV.
		return "APPEL TV";
	}
}
