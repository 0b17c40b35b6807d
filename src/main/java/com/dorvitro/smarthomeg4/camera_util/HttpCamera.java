/*
 * Fetches one image from a fixed URL over HTTP on every capture call and draws it onto the given
 * canvas at the configured size. No connection is kept between calls, so open and close do
 * nothing, and each capture makes a new GET with one-second connect and read timeouts. A decoded
 * frame that already matches the bounds is drawn unscaled. Any other size is scaled into the
 * bounds, optionally keeping its aspect ratio. Network, decode and runtime failures are logged and
 * reported as a false return; only a null canvas throws.
 */
package com.dorvitro.smarthomeg4.camera_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpCamera implements CameraSource {

	private final String url;
	/**
	 * Frame area with its top-left corner at the origin, so right and bottom double as width and
	 * height.
	 */
	private final Rect bounds;
	private final boolean preserveAspectRatio;
	
	// timeouts in milliseconds
	private static final int CONNECT_TIMEOUT = 1000;
	private static final int SOCKET_TIMEOUT = 1000;
	
	/**
	 * Filtering and anti-aliasing only affect the scaled draw; the same-size draw passes no paint.
	 */
	private final Paint paint = new Paint();
	
	public HttpCamera(String url, int width, int height,
			boolean preserveAspectRatio) {
		this.url = url;
		bounds = new Rect(0, 0, width, height);
		this.preserveAspectRatio = preserveAspectRatio;
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
	}
	
	@Override
	public int getWidth() {
		return bounds.right;
	}

	@Override
	public int getHeight() {
		return bounds.bottom;
	}

	@Override
	public boolean open() {
		return true;
	}

	@Override
	public boolean capture(Canvas canvas) {

		if (canvas == null)
			throw new IllegalArgumentException("null canvas");

		Bitmap bitmap = null;
		int response = 0;
		try {
			URL url = new URL(this.url);
			URLConnection conn = url.openConnection();
			if (!(conn instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection.");

			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setConnectTimeout(CONNECT_TIMEOUT);
			httpConn.setReadTimeout(SOCKET_TIMEOUT);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				InputStream is = null;
				try {
					is = httpConn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
				}
			}
			// A non-200 status and a body that BitmapFactory cannot decode both leave bitmap null,
			// and both end in the IOException log path with the status code.
			if (bitmap == null)
				throw new IOException("Response Code: " + response);

			if (bounds.right == bitmap.getWidth() &&
					bounds.bottom == bitmap.getHeight()) {
				canvas.drawBitmap(bitmap, 0, 0, null);
			} else {
				Rect dst;
				if (preserveAspectRatio) {
					dst = new Rect(bounds);
					// Keeps the full width, scales the height by the bitmap's ratio, then centres
					// it vertically. For a 640x360 bitmap in 320x240 bounds, bottom = 360*320/640
					// = 180 and the offset (240-180)/2 = 30 places it from row 30 to 210. For a
					// taller image the offset is negative, and the rectangle extends past the top
					// and bottom.
					dst.bottom = bitmap.getHeight() * bounds.right / bitmap.getWidth();
					dst.offset(0, (bounds.bottom - dst.bottom) / 2);
				} else {
					dst = bounds;
				}
				canvas.drawBitmap(bitmap, null, dst, paint);
			}
			return true;
		} catch (IOException ioe) {
			Log.i(LOG_TAG, "Failed to obtain image over network", ioe);
			return false;
		} catch (RuntimeException re) {
			Log.i(LOG_TAG, "Failed to obtain image over network", re);
			return false;
		}
	}

	@Override
	public void close() {}

}
