/*
 * Holds one TV's ID and address (subnet and device numbers) plus one universal switch ID per
 * remote key: power on and off, menu, OK, channel and volume up and down, source, mute and the
 * digits 0 to 9. Every value is an int that stays 0 until its setter runs, and nothing here checks
 * ranges or duplicates.
 */
package com.dorvitro.smarthomeg4.business;

import java.io.Serializable;

public class TVInZone implements Serializable {

	/**
	 * Row key for this TV, separate from the subnet and device pair below.
	 */
	private int tvID;
	/**
	 * The subnet and device pair is the only address stored; the key fields below carry no address
	 * of their own.
	 */
	private int subnetID;
	private int deviceID;
	/**
	 * One switch ID per key. Two keys may hold the same number, since no setter compares them.
	 */
	private int universalSwitchIDforOn;
	private int universalSwitchIDforOff;
	private int universalSwitchIDforMenu;
	private int universalSwitchIDforOK;
	/**
	 * Channel and volume each take separate plus and minus IDs rather than a signed step.
	 */
	private int universalSwitchIDforCHPlus;
	private int universalSwitchIDforCHMinus;
	private int universalSwitchIDforVOLPlus;
	private int universalSwitchIDforVOLMinus;
	/**
	 * Source and Mute are single keys with one ID each.
	 */
	private int universalSwitchIDforSource;
	private int universalSwitchIDforMute;
	/**
	 * Digit keys 0 to 9 get one field each, named by the digit rather than held in an array, so
	 * each digit is read through its own getter.
	 */
	private int universalSwitchIDfor0;
	private int universalSwitchIDfor1;
	private int universalSwitchIDfor2;
	private int universalSwitchIDfor3;
	private int universalSwitchIDfor4;
	private int universalSwitchIDfor5;
	private int universalSwitchIDfor6;
	private int universalSwitchIDfor7;
	private int universalSwitchIDfor8;
	private int universalSwitchIDfor9;

	/**
	 * The accessors use the TVID spelling while the field is tvID; the two must be kept in step by
	 * hand if either is renamed.
	 */
	public int getTVID() {
		return tvID;
	}

	public void setTVID(int tvID) {
		this.tvID = tvID;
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
	 * Each getter returns the stored value unchanged, so 0 means either that the setter was never
	 * called or that it was given 0.
	 */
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

	public int getUniversalSwitchIDforMenu() {
		return universalSwitchIDforMenu;
	}

	public void setUniversalSwitchIDforMenu(int universalSwitchIDforMenu) {
		this.universalSwitchIDforMenu = universalSwitchIDforMenu;
	}

	public int getUniversalSwitchIDforOK() {
		return universalSwitchIDforOK;
	}

	public void setUniversalSwitchIDforOK(int universalSwitchIDforOK) {
		this.universalSwitchIDforOK = universalSwitchIDforOK;
	}

	public int getUniversalSwitchIDforCHPlus() {
		return universalSwitchIDforCHPlus;
	}

	public void setUniversalSwitchIDforCHPlus(int universalSwitchIDforCHPlus) {
		this.universalSwitchIDforCHPlus = universalSwitchIDforCHPlus;
	}

	public int getUniversalSwitchIDforCHMinus() {
		return universalSwitchIDforCHMinus;
	}

	public void setUniversalSwitchIDforCHMinus(int universalSwitchIDforCHMinus) {
		this.universalSwitchIDforCHMinus = universalSwitchIDforCHMinus;
	}

	public int getUniversalSwitchIDforVOLPlus() {
		return universalSwitchIDforVOLPlus;
	}

	public void setUniversalSwitchIDforVOLPlus(int universalSwitchIDforVOLPlus) {
		this.universalSwitchIDforVOLPlus = universalSwitchIDforVOLPlus;
	}

	public int getUniversalSwitchIDforVOLMinus() {
		return universalSwitchIDforVOLMinus;
	}

	public void setUniversalSwitchIDforVOLMinus(int universalSwitchIDforVOLMinus) {
		this.universalSwitchIDforVOLMinus = universalSwitchIDforVOLMinus;
	}

	public int getUniversalSwitchIDforSource() {
		return universalSwitchIDforSource;
	}

	public void setUniversalSwitchIDforSource(int universalSwitchIDforSource) {
		this.universalSwitchIDforSource = universalSwitchIDforSource;
	}

	public int getUniversalSwitchIDforMute() {
		return universalSwitchIDforMute;
	}

	public void setUniversalSwitchIDforMute(int universalSwitchIDforMute) {
		this.universalSwitchIDforMute = universalSwitchIDforMute;
	}

	/**
	 * The digit accessors follow the same pattern as the others: plain reads and writes with no
	 * side effects.
	 */
	public int getUniversalSwitchIDfor0() {
		return universalSwitchIDfor0;
	}

	public void setUniversalSwitchIDfor0(int universalSwitchIDfor0) {
		this.universalSwitchIDfor0 = universalSwitchIDfor0;
	}

	public int getUniversalSwitchIDfor1() {
		return universalSwitchIDfor1;
	}

	public void setUniversalSwitchIDfor1(int universalSwitchIDfor1) {
		this.universalSwitchIDfor1 = universalSwitchIDfor1;
	}

	public int getUniversalSwitchIDfor2() {
		return universalSwitchIDfor2;
	}

	public void setUniversalSwitchIDfor2(int universalSwitchIDfor2) {
		this.universalSwitchIDfor2 = universalSwitchIDfor2;
	}

	public int getUniversalSwitchIDfor3() {
		return universalSwitchIDfor3;
	}

	public void setUniversalSwitchIDfor3(int universalSwitchIDfor3) {
		this.universalSwitchIDfor3 = universalSwitchIDfor3;
	}

	public int getUniversalSwitchIDfor4() {
		return universalSwitchIDfor4;
	}

	public void setUniversalSwitchIDfor4(int universalSwitchIDfor4) {
		this.universalSwitchIDfor4 = universalSwitchIDfor4;
	}

	public int getUniversalSwitchIDfor5() {
		return universalSwitchIDfor5;
	}

	public void setUniversalSwitchIDfor5(int universalSwitchIDfor5) {
		this.universalSwitchIDfor5 = universalSwitchIDfor5;
	}

	public int getUniversalSwitchIDfor6() {
		return universalSwitchIDfor6;
	}

	public void setUniversalSwitchIDfor6(int universalSwitchIDfor6) {
		this.universalSwitchIDfor6 = universalSwitchIDfor6;
	}

	public int getUniversalSwitchIDfor7() {
		return universalSwitchIDfor7;
	}

	public void setUniversalSwitchIDfor7(int universalSwitchIDfor7) {
		this.universalSwitchIDfor7 = universalSwitchIDfor7;
	}

	public int getUniversalSwitchIDfor8() {
		return universalSwitchIDfor8;
	}

	public void setUniversalSwitchIDfor8(int universalSwitchIDfor8) {
		this.universalSwitchIDfor8 = universalSwitchIDfor8;
	}

	public int getUniversalSwitchIDfor9() {
		return universalSwitchIDfor9;
	}

	public void setUniversalSwitchIDfor9(int universalSwitchIDfor9) {
		this.universalSwitchIDfor9 = universalSwitchIDfor9;
	}

	/**
	 * Every instance returns the fixed label "TV", whatever its IDs, so the label cannot tell two
	 * TVs apart in a list.
	 */
	@Override
	public String toString() {
		return "TV";
	}
}
