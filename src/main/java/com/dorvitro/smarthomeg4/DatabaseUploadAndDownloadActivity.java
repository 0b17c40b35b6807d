/*
 * Keeps an FTP server address, user name and password in the shared preferences file, and moves
 * the database file Database.sqlite3 under SMART-Folder on external storage to or from that
 * server. Buttons go through onClick. Save writes the three fields, while upload and download each
 * start an AsyncTask whose background thread calls uploadFile or downloadFile. Each transfer opens
 * a new connection on port 21 in binary mode, using the current field text. Progress reaches the
 * user as codes 0 to 3 sent to handler, which shows a toast for each.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

public class DatabaseUploadAndDownloadActivity extends Activity implements android.view.View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature must come before setContentView, or the window throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_database_upload_and_download);

		ftpServerAddressEdit = (EditText) this.findViewById(R.id.ftpServerAddressEdit);
		userNameEditText = (EditText) this.findViewById(R.id.userNameEditText);
		passwordEditText = (EditText) this.findViewById(R.id.passwordEditText);
		saveBtn = (Button) this.findViewById(R.id.saveBtn);
		uploadBtn = (Button) this.findViewById(R.id.uploadBtn);
		downloadBtn = (Button) this.findViewById(R.id.downloadBtn);

		saveBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		downloadBtn.setOnClickListener(this);

		final ImageView backImageView = (ImageView) this.findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DatabaseUploadAndDownloadActivity.this.finish();
			}});


		SharedPreferences p = this.getSharedPreferences("com.dorvitro.smarthomeg4",
				Context.MODE_PRIVATE);

		String ftpserver = p.getString("ftpserver", null);
		// User name and password are restored only when a server address is stored. Save always
		// writes all three together.
		if (ftpserver != null) {
			ftpServerAddressEdit.setText(ftpserver);
			String ftpServerName = p.getString("ftpServerName", null);
			if (ftpServerName != null)
				userNameEditText.setText(ftpServerName);
			String ftpServerPassword = p.getString("ftpServerPassword",
					null);
			if (ftpServerPassword != null)
				passwordEditText.setText(ftpServerPassword);

		}}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBtn: {
			SharedPreferences p = this.getSharedPreferences("com.dorvitro.smarthomeg4",
					Context.MODE_PRIVATE);

			p.edit().putString("ftpserver",
					ftpServerAddressEdit.getText().toString()).commit();
			p.edit().putString("ftpServerName",
					userNameEditText.getText().toString()).commit();
			p.edit().putString("ftpServerPassword",
					passwordEditText.getText().toString()).commit();
			Toast.makeText(this, "Saved", Toast.LENGTH_LONG)
			.show();
		}
		break;
		case R.id.uploadBtn: {
			// FTP calls block on the network, so they run in an AsyncTask rather than on the main
			// thread.
			new Upload().execute();
		}
		break;
		case R.id.downloadBtn: 
		{
			new Downlaod().execute();
		}
		break;
		}
	}

	public void uploadFile() {
		FTPClient client = new FTPClient();

		try {
			// The same local path serves both directions: it is the upload source and the download
			// target.
			String path = Environment.getExternalStorageDirectory()
					+ File.separator
					+ "SMART-Folder" + File.separator + "Database.sqlite3";
			File someFile = new File(path);
			
			client.connect(ftpServerAddressEdit.getText().toString(), 21);
			client.login(userNameEditText.getText().toString(), passwordEditText.getText().toString());

			client.setType(FTPClient.TYPE_BINARY);


			// The file is sent under its own name, Database.sqlite3, into the server's current
			// directory after login. The listener reports the start and the end of the transfer
			// through handler.
			client.upload(someFile, new MyTransferListener());
			client.disconnect(true);
		} catch (Exception e) {
			e.printStackTrace();
			// Errors in connecting, logging in or transferring are reported with the same code 3
			// as a listener failure. The connection is then closed if possible. disconnect can
			// throw, for example when connect never succeeded, so that error is only printed.
			handler.sendEmptyMessage(3);
			try {
				client.disconnect(true);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public void downloadFile() {

		FTPClient client = new FTPClient();

		try {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator
					+ "SMART-Folder" + File.separator + "Database.sqlite3";
			File someFile = new File(path);
			
			client.connect(ftpServerAddressEdit.getText().toString(), 21);
			client.login(userNameEditText.getText().toString(), passwordEditText.getText().toString());

			client.setType(FTPClient.TYPE_BINARY);
			
			
			// Fetches the remote file named Database.sqlite3 from the server's current directory
			// after login.
			client.download("Database.sqlite3", someFile, new MyTransferListener());
			client.disconnect(true);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
			try {
				client.disconnect(true);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	private EditText ftpServerAddressEdit;
	private EditText userNameEditText;
	private EditText passwordEditText;

	private Button saveBtn;
	private Button uploadBtn;
	private Button downloadBtn;

	private class Upload extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try{
				DatabaseUploadAndDownloadActivity.this.uploadFile();
			}
			catch(Exception e){
				// uploadFile catches its own exceptions, so this catch only sees what escapes it.
				Log.e("SocketException ", e.getStackTrace().toString());
			}
			return null;
		}

	}
	private class Downlaod extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try{
				DatabaseUploadAndDownloadActivity.this.downloadFile();
			}
			catch(Exception e){
				Log.e("SocketException ", e.getStackTrace().toString());
			}
			return null;
		}

	}
	
	/**
	 * Callbacks run on the transfer thread, so they post codes to handler instead of touching the
	 * UI: 0 started, 1 completed, 2 aborted, 3 failed.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

		public void started() {
			// Transfer started
			handler.sendEmptyMessage(0);
		}

		public void transferred(int length) {
			// Yet other length bytes has been transferred since the last time

		}

		public void completed() {
			// Transfer completed
			handler.sendEmptyMessage(1);
		}

		public void aborted() {
			// Transfer aborted
			handler.sendEmptyMessage(2);
		}

		public void failed() {
			// Transfer failed
			handler.sendEmptyMessage(3);
		}

	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to the
	 * main thread's looper. Its toasts run there whichever thread sends the codes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getBaseContext(), "   Started ...", Toast.LENGTH_LONG)
				.show();
				break;
			case 1:
				Toast.makeText(getBaseContext(), "   Completed ...", Toast.LENGTH_LONG)
				.show();

				break;
			case 2:
				Toast.makeText(getBaseContext(), "   Aborted ...", Toast.LENGTH_LONG)
				.show();
				break;
			case 3:
				Toast.makeText(getBaseContext(), "   Faild ...", Toast.LENGTH_LONG)
				.show();

				break;
			}
		}
	};


}
