package com.dorvitro.smarthomeg4.business;

import android.graphics.Bitmap;

/**
 * An image of the Logo table. Type 0 is a zone icon from the library, type 1 a user image.
 */
public class Logo {

	private int logoType;
	private int logoID;
	private String logoName;
	private Bitmap blobData;

	public Logo(int logoType, int logoID, String logoName, Bitmap blobData) {
		this.logoType = logoType;
		this.logoID = logoID;
		this.logoName = logoName;
		this.blobData = blobData;
	}

	public int getLogoType() {
		return logoType;
	}

	public int getLogoID() {
		return logoID;
	}

	public String getLogoName() {
		return logoName;
	}

	public Bitmap getBlobData() {
		return blobData;
	}
}
