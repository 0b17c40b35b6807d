/*
 * Each time the screen shows, it opens a new HttpCamera sized to the screen width. A background
 * thread then loops: it captures into a new bitmap and posts the bitmap to the UI thread for the
 * image view. onPause stops the loop through the running flag and an interrupt, and the thread
 * closes the source on its way out.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorvitro.smarthomeg4.camera_util.CameraSource;
import com.dorvitro.smarthomeg4.camera_util.HttpCamera;

/**
 * Shows the camera at the "url" extra: a background thread captures frames through HttpCamera
 * while the screen shows, and each frame is put into the image view.
 */
public class CameraViewActivity extends Activity {
	private ImageView cameraImageView;
	/**
	 * This field is volatile so the capture thread sees the false that onPause writes on the main
	 * thread.
	 */
	private volatile boolean running;
	private Thread captureThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_view);

		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraViewActivity.this.finish();
			}
		});
		cameraImageView = (ImageView) findViewById(R.id.cameraImageView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The frame height is three quarters of the screen width, giving a 4:3 frame; a screen
		// 1080 px wide gives 1080 x 810. If the "url" extra is missing, getStringExtra returns
		// null.
		final CameraSource source = new HttpCamera(getIntent().getStringExtra("url"), metrics.widthPixels,
				metrics.widthPixels * 3 / 4, true);
		running = true;
		captureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// If open fails, the thread ends at once and close is not called.
				if (!source.open()) {
					return;
				}
				try {
					while (running) {
						// A new bitmap is made on each pass, so the one posted to the UI thread is
						// not drawn over by the next capture while it is shown.
						final Bitmap frame = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
						if (source.capture(new Canvas(frame))) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									cameraImageView.setImageBitmap(frame);
								}
							});
							// After a good capture the loop waits 100 ms, so at most about ten
							// frames a second. After a failed capture it waits a full second
							// before trying again.
							Thread.sleep(100);
						} else {
							Thread.sleep(1000);
						}
					}
				} catch (InterruptedException e) {
				}
				// This is reached both when running turns false and when an interrupt breaks a
				// sleep, so after a successful open the source is closed on either way out.
				source.close();
			}
		});
		captureThread.start();
	}

	@Override
	protected void onPause() {
		running = false;
		// The interrupt cuts a sleep short, so the thread stops without waiting up to a second.
		// The next onResume makes a new thread and a new source.
		captureThread.interrupt();
		super.onPause();
	}
}
