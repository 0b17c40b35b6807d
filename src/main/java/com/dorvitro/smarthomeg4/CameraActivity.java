/*
 * Entry screen for cameras offering two choices. The web camera layout opens WebCameraActivity and
 * the Foscam layout opens CameraFoscamActivity. The back image finishes this screen. The activity
 * is the click listener for both layouts and chooses the target screen by view id.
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

public class CameraActivity extends Activity implements OnClickListener {
	
	private LinearLayout webcameraLayout, foscamLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_camera);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraActivity.this.finish();
			}
		});
		
		webcameraLayout = (LinearLayout)findViewById(R.id.webcameraLayout);
		foscamLayout = (LinearLayout)findViewById(R.id.foscamLayout);
		
		webcameraLayout.setOnClickListener(this);
		foscamLayout.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Any other view id matches no case, so nothing is started. This screen is not finished,
		// so it stays under whichever screen was opened.
		switch (v.getId()) {
		case R.id.webcameraLayout:
			intent = new Intent(CameraActivity.this, WebCameraActivity.class);
			startActivity(intent);
			break;
		case R.id.foscamLayout:
			intent = new Intent(CameraActivity.this, CameraFoscamActivity.class);
			startActivity(intent);
			break;
		}
	}

}
