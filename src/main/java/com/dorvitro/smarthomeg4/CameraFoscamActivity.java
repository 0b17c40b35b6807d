/*
 * The onResume method reads the H.264 and MJPEG lists from IPCamera_DB and shows their names one
 * after the other in a single list. Because of that order, a row's position decides which list and
 * index it belongs to. A tap on an MJPEG row turns that camera's stored fields into a snapshot URL
 * and starts CameraViewActivity with it as the "url" extra. A tap on an H.264 row starts nothing.
 * The add button opens AddFoscamCameraActivity.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvitro.smarthomeg4.business.H264Camera;
import com.dorvitro.smarthomeg4.business.MJPEGCamera;
import com.dorvitro.smarthomeg4.database.IPCamera_DB;

import java.util.ArrayList;

/**
 * Lists the stored H.264 cameras, then the MJPEG cameras, by device name; the list is read again
 * each time the screen shows. Tapping an MJPEG camera opens its snapshot view.
 */
public class CameraFoscamActivity extends Activity {
	private ListView cameraListView;
	/**
	 * This list and mjpegCameras keep the result of the last onResume, so a click position maps to
	 * the same rows the adapter shows.
	 */
	private ArrayList<H264Camera> h264Cameras;
	private ArrayList<MJPEGCamera> mjpegCameras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_foscam);

		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraFoscamActivity.this.finish();
			}
		});
		findViewById(R.id.addCameraBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity opened here is AddFoscamCameraActivity, not AddMJPEGCameraActivity.
				startActivity(new Intent(CameraFoscamActivity.this, AddFoscamCameraActivity.class));
			}
		});

		cameraListView = (ListView) findViewById(R.id.cameraListView);
		cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 to h264Cameras.size() - 1 are H.264 cameras and do nothing. Later rows
				// are MJPEG cameras, shifted down by the H.264 count. Example: with 2 H.264 and 3
				// MJPEG cameras, row 3 gives mjpegCameras index 1.
				if (position >= h264Cameras.size()) {
					MJPEGCamera camera = mjpegCameras.get(position - h264Cameras.size());
					Intent intent = new Intent(CameraFoscamActivity.this, CameraViewActivity.class);
					// User name and password go through Uri.encode, so characters such as & or a
					// space can't break the query; a user "a b" becomes "a%20b". The IP and port
					// go in as stored.
					intent.putExtra("url", "http://" + camera.getIp() + ":" + camera.getWebPort() + "/snapshot.cgi?user="
							+ Uri.encode(camera.getUserName()) + "&pwd=" + Uri.encode(camera.getPassword()));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lists are read again on each resume, so a camera added on the add screen shows when
		// the user comes back.
		IPCamera_DB ipcamera_DB = new IPCamera_DB(this);
		h264Cameras = ipcamera_DB.getH264Camera();
		mjpegCameras = ipcamera_DB.getMJPEGCamera();
		ArrayList<String> names = new ArrayList<String>();
		for (H264Camera camera : h264Cameras) {
			names.add(camera.getDeviceName());
		}
		for (MJPEGCamera camera : mjpegCameras) {
			names.add(camera.getDeviceName());
		}
		cameraListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
