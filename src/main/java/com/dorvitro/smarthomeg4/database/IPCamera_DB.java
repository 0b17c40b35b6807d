/*
 * Stores H264 and MJPEG camera records in two SQLite tables whose CREATE statements come from
 * string resources. Each operation opens the shared myDataBase handle, works on it and closes it
 * again, so no connection stays open between calls. The insert methods write a camera object's
 * getters into named columns. The read methods rebuild one object per row by column position, so
 * the table definitions in the resources must list columns in the order those reads expect.
 */
package com.dorvitro.smarthomeg4.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.H264Camera;
import com.dorvitro.smarthomeg4.business.MJPEGCamera;

import java.util.ArrayList;

public class IPCamera_DB extends SQLiteOpenHelper{

	public static String DB_NAME = "ipcamera.db";
	/**
	 * Cached handle shared by every method; open() replaces it whenever it has been closed.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public IPCamera_DB(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// Opening here makes SQLiteOpenHelper run onCreate the first time the file is created, so
		// both tables exist before any insert or query. The handle is closed straight away because
		// each method reopens it.
		myDataBase = this.getWritableDatabase();

		close();
	}

	public SQLiteDatabase open() throws SQLiteException {
		try {
			// Reuses the cached handle while it is open. If a writable handle cannot be obtained,
			// it falls back to a readable one, so queries still work but writes cannot succeed.
			if (myDataBase == null || !myDataBase.isOpen()) {
				try {
					myDataBase = getWritableDatabase();
				} catch (SQLiteException e) {
					myDataBase = getReadableDatabase();
				}
			}
			return myDataBase;
		} catch (SQLiteException e) {
			throw e;
		}
	}

	@Override
	public synchronized void close() {

		// Closes only the cached handle, and only if it is open, so repeated calls are harmless.
		if (myDataBase != null && myDataBase.isOpen()) {
			myDataBase.close();
		}

	}

	@Override
	public void onCreate(SQLiteDatabase cRDatabase) {

		String SQL_CREATE_TABLE_H264 = myContext.getResources().getString(R.string.db_h264);
		String SQL_CREATE_TABLE_MJPEG = myContext.getResources().getString(R.string.db_mjpeg);

		// Create tables
		cRDatabase.execSQL(SQL_CREATE_TABLE_H264);
		cRDatabase.execSQL(SQL_CREATE_TABLE_MJPEG);
	}

	@Override
	public void onUpgrade(SQLiteDatabase cRDatabase, int arg1, int arg2) {
	}

	public void clearDB(int zone, int source){

		// Empties both tables in a single open/close cycle; the tables themselves remain.
		open();
		myDataBase.execSQL("delete from h264");
		myDataBase.execSQL("delete from mjpeg");
		close();
	}

	public void getTablesName(){

		open();
		String str = "SELECT name FROM sqlite_master WHERE type='table'";
		Cursor c = myDataBase.rawQuery(str, null);
		// Shows one toast per table listed in sqlite_master, using the context passed to the
		// constructor.
		if (c.moveToFirst()) {
			while ( !c.isAfterLast() ) {
				Toast.makeText(myContext, "Table Name=> "+c.getString(0), Toast.LENGTH_LONG).show();
				c.moveToNext();
			}
		}
		c.close();
		close();
	}

	public long insertH264(H264Camera h264Camera) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("id", h264Camera.getId());
		contentValues.put("uid", h264Camera.getUid());
		contentValues.put("deviceName", h264Camera.getDeviceName());
		contentValues.put("ip", h264Camera.getIp());
		contentValues.put("userName", h264Camera.getUserName());
		contentValues.put("password", h264Camera.getPassword());
		contentValues.put("webport", h264Camera.getWebPort());
		contentValues.put("mediaPort", h264Camera.getMediaPort());
		contentValues.put("streamType", h264Camera.getStreamType());
		
		// The constructor leaves myDataBase non-null, so isOpen can be called without a null test;
		// the handle is closed again after the insert.
		if(!myDataBase.isOpen())
			myDataBase = open();
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		long n = myDataBase.insert("h264", null, contentValues);
		myDataBase.close();
		return n;
	}
	
	public long insertMJPEG(MJPEGCamera mjpegCamera) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("id", mjpegCamera.getId());
		contentValues.put("deviceName", mjpegCamera.getDeviceName());
		contentValues.put("ip", mjpegCamera.getIp());
		contentValues.put("userName", mjpegCamera.getUserName());
		contentValues.put("password", mjpegCamera.getPassword());
		contentValues.put("webport", mjpegCamera.getWebPort());

		// Same open-insert-close pattern as insertH264; this table has no uid, mediaPort or
		// streamType columns.
		if(!myDataBase.isOpen())
			myDataBase = open();
		long n = myDataBase.insert("mjpeg", null, contentValues);
		myDataBase.close();
		return n;
	}

	public ArrayList<H264Camera> getH264Camera() {

		ArrayList<H264Camera> Arr = new ArrayList<H264Camera>();
		myDataBase = open();
		Cursor c = myDataBase.query("h264", null, null, null, null, null,
				null);
		// Indexes 0 to 8 assume the h264 columns are stored as id, uid, deviceName, ip, userName,
		// password, webport, mediaPort, streamType. An empty table skips the loop and returns an
		// empty list, never null.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				H264Camera data = new H264Camera();
				data.setId(c.getInt(0));
				data.setUid(c.getString(1));
				data.setDeviceName(c.getString(2));
				data.setIp(c.getString(3));
				data.setUserName(c.getString(4));
				data.setPassword(c.getString(5));
				data.setWebPort(c.getString(6));
				data.setMediaPort(c.getString(7));
				data.setStreamType(c.getString(8));
				Arr.add(data);
				c.moveToNext();
			}
			c.close();
			myDataBase.close();
			return Arr;
		} else {
			c.close();
			myDataBase.close();
			return Arr;
		}
	}
	
	
	public ArrayList<MJPEGCamera> getMJPEGCamera() {

		ArrayList<MJPEGCamera> Arr = new ArrayList<MJPEGCamera>();
		myDataBase = open();
		Cursor c = myDataBase.query("mjpeg", null, null, null, null, null,
				null);
		// Same positional mapping for mjpeg, with id, deviceName, ip, userName, password and
		// webport at indexes 0 to 5.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MJPEGCamera data = new MJPEGCamera();
				data.setId(c.getInt(0));
				data.setDeviceName(c.getString(1));
				data.setIp(c.getString(2));
				data.setUserName(c.getString(3));
				data.setPassword(c.getString(4));
				data.setWebPort(c.getString(5));
				Arr.add(data);
				c.moveToNext();
			}
			c.close();
			myDataBase.close();
			return Arr;
		} else {
			c.close();
			myDataBase.close();
			return Arr;
		}
	}
}
