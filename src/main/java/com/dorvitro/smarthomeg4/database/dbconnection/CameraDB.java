package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.Camera;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the Camera table: web cameras shown by their URL.
 */
public class CameraDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public CameraDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every row in CameraID order; an empty list when there are none
	 */
	public ArrayList<Camera> getAllCamera() {
		ArrayList<Camera> list = new ArrayList<Camera>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("Camera", null, null, null,
					null, null, "CameraID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				Camera camera = new Camera();
				camera.setCameraID(c.getInt(0));
				camera.setName(c.getString(1));
				camera.setURL(c.getString(2));
				list.add(camera);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}
}
