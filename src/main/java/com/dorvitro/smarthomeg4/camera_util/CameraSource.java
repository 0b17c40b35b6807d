/*
 * Common interface for image sources that report a fixed frame size and draw one frame onto a
 * canvas per capture call.
 */
package com.dorvitro.smarthomeg4.camera_util;

import android.graphics.Canvas;

public interface CameraSource {

	public static final String LOG_TAG = "camera";
	
	public int getWidth();
	public int getHeight();
	
	public boolean open();
	public boolean capture(Canvas canvas);
	public void close();
}
