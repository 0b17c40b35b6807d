/*
 * Builds one MJPEGCamera from five text fields and hands it to IPCamera_DB.insertMJPEG. Back and
 * cancel both close the form without writing anything. Save closes it only when the insert reports
 * success.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvitro.smarthomeg4.business.MJPEGCamera;
import com.dorvitro.smarthomeg4.database.IPCamera_DB;

/**
 * Form that stores a new MJPEG camera, every field as the raw text typed; it closes when the
 * insert succeeds.
 */
public class AddMJPEGCameraActivity extends Activity {

	private EditText devNameEditText, ipEditText, userNameEditText, passwordEditText, webPortEditText;
	private Button cancelBtn, saveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag and the no-title feature are set before setContentView, because
		// requestFeature must be called before any content is added.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_add_mjpeg_camera);
		devNameEditText = (EditText) findViewById(R.id.devNameEditText);
		ipEditText = (EditText) findViewById(R.id.ipEditText);
		userNameEditText = (EditText) findViewById(R.id.userNameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		webPortEditText = (EditText) findViewById(R.id.webPortEditText);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddMJPEGCameraActivity.this.finish();
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddMJPEGCameraActivity.this.finish();
			}
		});

		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds and inserts its own camera object; the ID is not set here.
				MJPEGCamera mjpegCamera = new MJPEGCamera();
				mjpegCamera.setDeviceName(devNameEditText.getText().toString());
				mjpegCamera.setIp(ipEditText.getText().toString());
				mjpegCamera.setUserName(userNameEditText.getText().toString());
				mjpegCamera.setPassword(passwordEditText.getText().toString());
				// The port stays a String; the list screen later joins it unchanged into the
				// snapshot URL.
				mjpegCamera.setWebPort(webPortEditText.getText().toString());

				// A result of zero or less leaves the form open with the typed text, so the user
				// can edit it and tap save again.
				if (new IPCamera_DB(AddMJPEGCameraActivity.this).insertMJPEG(mjpegCamera) > 0) {
					AddMJPEGCameraActivity.this.finish();
				}
			}
		});
	}
}
