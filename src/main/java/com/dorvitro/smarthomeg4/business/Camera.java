/*
 * Holds one camera's ID, name and address string; getURL and setURL read and write the url field.
 */
package com.dorvitro.smarthomeg4.business;

public class Camera {

	private int cameraID;
	private String name;
	private String url;

	public int getCameraID() {
		return cameraID;
	}

	public void setCameraID(int cameraID) {
		this.cameraID = cameraID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}
}
