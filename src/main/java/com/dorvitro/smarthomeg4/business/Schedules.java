/*
 * Plain holder for one schedule: its ID, name and zone, when it runs as a date string plus hour
 * and minute, and whether it is enabled.
 */
package com.dorvitro.smarthomeg4.business;

public class Schedules {

	private int scheduleID;
	private String scheduleName;
	private int zoneID;
	/**
	 * Starts as an empty string rather than null, so an unset date can be read and compared
	 * without a null check.
	 */
	private String executionDate = "";
	/**
	 * Hour and minute are stored as given; nothing here limits them to clock ranges.
	 */
	private int executionHours;
	private int executionMins;
	private boolean enabledSchedule;

	public int getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(int scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public int getZoneID() {
		return zoneID;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public int getExecutionHours() {
		return executionHours;
	}

	public void setExecutionHours(int executionHours) {
		this.executionHours = executionHours;
	}

	public int getExecutionMins() {
		return executionMins;
	}

	public void setExecutionMins(int executionMins) {
		this.executionMins = executionMins;
	}

	public boolean isEnabledSchedule() {
		return enabledSchedule;
	}

	public void setEnabledSchedule(boolean enabledSchedule) {
		this.enabledSchedule = enabledSchedule;
	}
}
