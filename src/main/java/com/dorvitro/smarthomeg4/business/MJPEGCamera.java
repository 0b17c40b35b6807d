/*
 * Holds one MJPEG camera. AddMJPEGCameraActivity fills every field except the ID from its form.
 * CameraFoscamActivity joins the IP, webPort, userName and password into the snapshot URL.
 */
package com.dorvitro.smarthomeg4.business;

public class MJPEGCamera {

	/**
	 * The ID is an Integer, so it stays null until set; the add form never sets it.
	 */
	private Integer id;
	private String deviceName;
	private String ip;
	private String userName;
	private String password;
	private String webPort;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getWebPort() {
		return webPort;
	}

	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}
}
