/*
 * Shows a full-screen, title-less screen offering two kinds of camera to add. Tapping one layout
 * opens AddMJPEGCameraActivity, tapping the other opens AddH264CameraActivity, and the back image
 * closes this screen. The activity itself is the click listener for both layouts and picks the
 * screen to open from the tapped view's id.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AddFoscamCameraActivity extends Activity implements OnClickListener{
	private LinearLayout mjpegLayout, h264Layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window feature is requested before setContentView because Android rejects
		// requestFeature once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.add_foscam_activity_camera);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddFoscamCameraActivity.this.finish();
			}
		});
		
		h264Layout = (LinearLayout)findViewById(R.id.h264Layout);
		mjpegLayout = (LinearLayout)findViewById(R.id.mjpegLayout);
		
		h264Layout.setOnClickListener(this);
		mjpegLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only the two layouts are registered here, so each tap matches one case. This screen is
		// not finished, so it stays under the opened screen and reappears when that one closes.
		switch (v.getId()) {
		case R.id.mjpegLayout:
			intent = new Intent(AddFoscamCameraActivity.this, AddMJPEGCameraActivity.class);
			startActivity(intent);
			break;
		case R.id.h264Layout:
			intent = new Intent(AddFoscamCameraActivity.this, AddH264CameraActivity.class);
			startActivity(intent);
			break;
		}
	}
}
