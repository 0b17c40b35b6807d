/*
 * Collects an H.264 camera's settings from eight text fields and copies them, as raw strings, into
 * a new H264Camera. It then stores the camera through IPCamera_DB.insertH264. Back and cancel
 * close the screen without saving. After save, the screen closes only when the insert returns a
 * positive value. Nothing is checked or parsed here, so empty fields and non-numeric ports are
 * passed to the insert as typed.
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

import com.dorvitro.smarthomeg4.business.H264Camera;
import com.dorvitro.smarthomeg4.database.IPCamera_DB;

public class AddH264CameraActivity extends Activity{
	
	/**
	 * These fields are looked up once in onCreate and read only when save is tapped, so their text
	 * at that moment is what gets stored.
	 */
	private EditText uidEditText, devNameEditText, ipEditText, userNameEditText, passwordEditText, webPortEditText, mediaPortEditText, streamTypeEditText;
	private Button cancelBtn, saveBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_add_h264camera);
		uidEditText = (EditText)findViewById(R.id.uidEditText);
		devNameEditText = (EditText)findViewById(R.id.devNameEditText);
		ipEditText = (EditText)findViewById(R.id.ipEditText);
		userNameEditText = (EditText)findViewById(R.id.userNameEditText);
		passwordEditText = (EditText)findViewById(R.id.passwordEditText);
		webPortEditText = (EditText)findViewById(R.id.webPortEditText);
		mediaPortEditText = (EditText)findViewById(R.id.mediaPortEditText);
		streamTypeEditText = (EditText)findViewById(R.id.streamTypeEditText);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		saveBtn = (Button)findViewById(R.id.saveBtn);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddH264CameraActivity.this.finish();
			}
		});
		
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddH264CameraActivity.this.finish();
			}
		});
		
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh H264Camera is built on every tap, so tapping save again after a failed
				// insert makes a separate insert attempt with the current field text.
				H264Camera h264Camera = new H264Camera();
				
				h264Camera.setDeviceName(devNameEditText.getText().toString());
				h264Camera.setIp(ipEditText.getText().toString());
				h264Camera.setMediaPort(mediaPortEditText.getText().toString());
				h264Camera.setPassword(passwordEditText.getText().toString());
				h264Camera.setStreamType(streamTypeEditText.getText().toString());
				h264Camera.setUid(uidEditText.getText().toString());
				h264Camera.setUserName(userNameEditText.getText().toString());
				h264Camera.setWebPort(webPortEditText.getText().toString());
				
				// A result of zero or below leaves the screen open with the typed values, so the
				// user can change them and try again. Only the sign of the value is used.
				IPCamera_DB ipcamera_DB = new IPCamera_DB(AddH264CameraActivity.this);
				long value = ipcamera_DB.insertH264(h264Camera);
				if(value > 0){
					AddH264CameraActivity.this.finish();
				}
			}
		});
		
		
		
	}
}
