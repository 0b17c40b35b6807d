/*
 * Records microphone audio into a folder on external storage, lists the recordings, and lets the
 * user play, delete or upload the selected one over FTP. The list holds the names of files ending
 * in ".mp3" in recordPath, and selectedSongName, set by tapping a row, is what preview, delete and
 * upload act on. The record row toggles between starting a MediaRecorder and stopping it, after
 * which the list is rebuilt from disk. Upload runs in an AsyncTask, and FTP transfer events reach
 * the Handler as codes 0 to 3, which it turns into toasts.
 */
package com.dorvitro.smarthomeg4.frag;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.R;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ZaudioRecordFrag extends Fragment implements View.OnClickListener {

	private LinearLayout recordLayout,previewLayout,deleteLayout,uploadFTPLayout;
	/**
	 * Non-null only while recording; released and set to null on stop or after a failed start.
	 */
	private MediaRecorder myAudioRecorder;
	private String outputFile = null;
	/**
	 * True between a successful start and the next stop; decides whether a record tap starts or
	 * stops and which label recordStopText shows.
	 */
	private boolean record = false;
	/**
	 * Ends with a separator so names are appended directly; must name the same folder that
	 * createDirIfNotExists("SMART-Records") and uploadFile build.
	 */
	private String recordPath = Environment.getExternalStorageDirectory()+File.separator+"SMART-Records"+File.separator;
	private ListView recordedMediaList;
	private TextView recordStopText;
	private ArrayAdapter arrayAdapter;
	/**
	 * Backs the adapter; delete removes from this list in place, while stopping a recording
	 * replaces it with a new list and adapter.
	 */
	private ArrayList<String> theNamesOfFiles  = new ArrayList<String>();
	/**
	 * Name of the last tapped row, or null; cleared after a delete so a second delete tap does
	 * nothing.
	 */
	private String selectedSongName;
	/**
	 * Bound to the looper of the thread that creates the fragment, so codes sent from the FTP
	 * worker thread are handled there: 0 started, 1 completed, 2 aborted, 3 failed.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0 :
				Toast.makeText(getActivity(), "   Started ...", Toast.LENGTH_LONG).show();
				break;
			case 1 :
				Toast.makeText(getActivity(), "   Completed ...", Toast.LENGTH_LONG).show();
				break;
			case 2 :
				Toast.makeText(getActivity(), "   Aborted ...", Toast.LENGTH_LONG).show();
				break;
			case 3 :
				Toast.makeText(getActivity(), "   Faild ...", Toast.LENGTH_LONG).show();
				break;
			}
		}


	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Resolves path under the external storage root and creates missing parent folders; returns
	 * false only when the folder was absent and mkdirs failed, true when it already existed.
	 */
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;

		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("TravellerLog :: ", "Problem creating Image folder");
				ret = false;
			}
		}
		return ret;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.zaudio_voice_record, container, false);
		recordLayout = (LinearLayout)view.findViewById(R.id.recordLayout);
		previewLayout = (LinearLayout)view.findViewById(R.id.previewLayout);
		deleteLayout = (LinearLayout)view.findViewById(R.id.deleteLayout);
		uploadFTPLayout = (LinearLayout)view.findViewById(R.id.uploadFTPLayout);
		recordedMediaList = (ListView)view.findViewById(R.id.recordedMediaList);
		recordStopText = (TextView)view.findViewById(R.id.recordStopText);
		recordLayout.setOnClickListener(this);
		previewLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		uploadFTPLayout.setOnClickListener(this);
		// The list is filled from disk here; recordings made later appear only after a stop
		// rescans the folder.
		File dir = new File(recordPath);
		File[] filelist = dir.listFiles();
		// listFiles() returns null when the folder does not exist yet
		if (filelist != null) {
			for (int i = 0; i < filelist.length; i++) {
				if (filelist[i].getName().endsWith(".mp3")) {
					theNamesOfFiles.add(filelist[i].getName());

				}
			}
		}

		recordedMediaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		recordedMediaList.setItemsCanFocus(false);
		recordedMediaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Rows are recycled, so both branches set icon visibility and text colour: the checked row
		// gets a visible icon and yellow text, every other row a hidden icon and white text.
		arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.music_song_list_item,
				R.id.songNameText,theNamesOfFiles){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				ImageView icon = (ImageView)v.findViewById(R.id.checkImageView);
				TextView songNameText = (TextView)v.findViewById(R.id.songNameText);
				if(recordedMediaList.isItemChecked(position)){
					icon.setVisibility(View.VISIBLE);	
					songNameText.setTextColor(Color.YELLOW);
				}
				else{
					icon.setVisibility(View.INVISIBLE);	
					songNameText.setTextColor(Color.WHITE);
				}
				return v;
			}
		};

		recordedMediaList.setAdapter(arrayAdapter);
		recordedMediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes theNamesOfFiles, which matches the adapter's order because the
				// adapter wraps that same list.
				selectedSongName = theNamesOfFiles.get(position);

			}
		});

		if(record==false){
			recordStopText.setText(getString(R.string.record_text));

		}else{
			recordStopText.setText(getString(R.string.stop_text));

		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Current time in milliseconds as text, so a clock reading of 1234 gives the file name
	 * record1234.mp3; two starts in the same millisecond would give the same name.
	 */
	String generateUniqueFileName(){
		long millis = System.currentTimeMillis();
		return ""+millis;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.recordLayout:
			if(record==false){
				createDirIfNotExists("SMART-Records");
				// MediaRecorder needs this order: audio source, output format, encoder and output
				// file, then prepare, then start.
				myAudioRecorder = new MediaRecorder();
				myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				outputFile  = recordPath+"record"+generateUniqueFileName()+".mp3";
				myAudioRecorder.setOutputFile(outputFile);
				// record becomes true only when both prepare and start succeed; otherwise the
				// check below releases the recorder and shows the failure toast.
				try {
					myAudioRecorder.prepare();
					myAudioRecorder.start();
					recordStopText.setText(getString(R.string.stop_text));
					record = true;
					Toast.makeText(getActivity(), "Recording started", Toast.LENGTH_LONG).show();
				} catch (IllegalStateException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}
				if(record==false){
					myAudioRecorder.release();
					myAudioRecorder  = null;
					Toast.makeText(getActivity(), "Recording failed", Toast.LENGTH_LONG).show();
				}
			}else{
				// Stop branch: stop, then release the recorder, then rescan the folder so the new
				// file shows up.
				recordStopText.setText(getString(R.string.record_text));
				record = false;
				myAudioRecorder.stop();
				myAudioRecorder.release();
				myAudioRecorder  = null;
				File dir = new File(recordPath);
				File[] filelist = dir.listFiles();
				// A fresh list is paired with a fresh adapter, keeping theNamesOfFiles and the
				// adapter in step for onItemClick and delete.
				theNamesOfFiles  = new ArrayList<String>();
				if (filelist != null) {
					for (int i = 0; i < filelist.length; i++) {
						if (filelist[i].getName().endsWith(".mp3")) {
							theNamesOfFiles.add(filelist[i].getName());

						}
					}
				}
				arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.music_song_list_item,
						R.id.songNameText,theNamesOfFiles){

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						ImageView icon = (ImageView)v.findViewById(R.id.checkImageView);
						TextView songNameText = (TextView)v.findViewById(R.id.songNameText);
						if(recordedMediaList.isItemChecked(position)){
							icon.setVisibility(View.VISIBLE);	
							songNameText.setTextColor(Color.YELLOW);
						}
						else{
							icon.setVisibility(View.INVISIBLE);	
							songNameText.setTextColor(Color.WHITE);
						}
						return v;
					}
				};

				recordedMediaList.setAdapter(arrayAdapter);
				Toast.makeText(getActivity(), "Audio recorded successfully", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.previewLayout:
			// Each preview makes its own MediaPlayer; the completion listener releases it when
			// playback ends, and each failure path releases it and breaks out before start.
			if(selectedSongName!=null){
				MediaPlayer m = new MediaPlayer();
				try {
					m.setDataSource(recordPath+selectedSongName);
				} catch (IOException e) {
					e.printStackTrace();
					m.release();
					Toast.makeText(getActivity(), "Playing failed", Toast.LENGTH_LONG).show();
					break;
				}

				try {

					m.prepare();
				} catch (IOException e) {
					e.printStackTrace();
					m.release();
					Toast.makeText(getActivity(), "Playing failed", Toast.LENGTH_LONG).show();
					break;
				}
				m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				m.start();
				Toast.makeText(getActivity(),
						"Playing  " + selectedSongName,
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.deleteLayout:
			try{
				if(selectedSongName!=null){
					// Deletes the file, drops the name from the backing list and clears the
					// checked state so no row stays highlighted before the refresh.
					File file = new File(recordPath+selectedSongName);
					file.delete();
					theNamesOfFiles.remove(selectedSongName);
					recordedMediaList.clearChoices();
					arrayAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(),
							"Deleting " + selectedSongName,
							Toast.LENGTH_LONG).show();
					selectedSongName = null;
				}

			}catch(Exception e){

			}
			break;
		case R.id.uploadFTPLayout:
			if(selectedSongName!=null)
				new Upload(selectedSongName).execute();
			break;
		}
	}
	
	/**
	 * Moves the FTP work off the UI thread; exceptions reaching here are only logged.
	 */
	private class Upload extends AsyncTask<Void,Void,Void>{
		private String fileName;
		
		public Upload(String fileName) {
			this.fileName = fileName;
		}
		@Override
		protected Void doInBackground(Void... params) {
			try{
				uploadFile(fileName);
			}catch(Exception e){
				Log.e("SocketException ", e.getStackTrace().toString());
			}
			return null;
		}
		
	}

	/**
	 * Runs on the Upload worker thread; reads server, user name and password from the
	 * "com.dorvitro.smarthomeg4" preferences and returns silently when no server is stored.
	 * Otherwise it connects on port 21, logs in, switches to binary mode, uploads and disconnects;
	 * any exception sends code 3 and tries a forced disconnect.
	 */
	public void uploadFile(String fn) {
		FTPClient client = new FTPClient();
		try {
			SharedPreferences prefs =  getActivity().getSharedPreferences("com.dorvitro.smarthomeg4", Activity.MODE_PRIVATE);
			String ftpSrver = prefs.getString("ftpserver", null);
			if(ftpSrver!=null){
				String ftpUserName =	prefs.getString("ftpServerName", null);
				String ftpPassword =	prefs.getString("ftpServerPassword", null);

				// Rebuilds the same path as recordPath plus the file name.
				String filePath = Environment.getExternalStorageDirectory()+File.separator+"SMART-Records"+File.separator+fn;
				File fileName = new File(filePath);
				client.connect(ftpSrver, 21);
				client.login(ftpUserName,ftpPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.upload(fileName, new MyTransferListener());
				client.disconnect(true);
			}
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
	/**
	 * Each callback forwards a code to handler so the toast runs on the handler's thread;
	 * per-chunk progress in transferred is not used.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

		public void started() {
			handler.sendEmptyMessage(0);
		}

		public void transferred(int length) {

		}

		public void completed() {
			handler.sendEmptyMessage(1);

		}

		public void aborted() {
			handler.sendEmptyMessage(2);

		}

		public void failed() {
			handler.sendEmptyMessage(3);

		}
	}




}
