/*
 * Shows every camera stored in the camera table as cells of a two-way scrolling grid, with a back
 * image that closes the screen.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jess.ui.TwoWayGridView;
import com.dorvitro.smarthomeg4.adapter.WebCameraGridAdapter;
import com.dorvitro.smarthomeg4.business.Camera;
import com.dorvitro.smarthomeg4.database.dbconnection.CameraDB;

import java.util.ArrayList;

public class WebCameraActivity extends Activity {

	private TwoWayGridView webgridView;
	private ArrayList<Camera> cameraArrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full-screen, no-title and the transparent pixel format are all applied to the window
		// before setContentView. The title request in particular must come before it.
		this.getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.activity_web_camera);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		this.webgridView = (TwoWayGridView)this.findViewById(R.id.webgridView);
		// The camera list is read from the database once, in onCreate, and handed to the grid's
		// adapter as it is.
		cameraArrayList = new CameraDB(WebCameraActivity.this).getAllCamera();
		WebCameraGridAdapter adapter = new WebCameraGridAdapter(WebCameraActivity.this,cameraArrayList);
		this.webgridView.setAdapter(adapter);
	}
}
