package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.ProjectorInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the ProjectorInZone table.
 */
public class ProjectorInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ProjectorInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in ProjectorID order; an empty list when there are none
	 */
	public ArrayList<ProjectorInZone> getProjectorInZoneWithZoneID(int zoneID) {
		ArrayList<ProjectorInZone> list = new ArrayList<ProjectorInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("ProjectorInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "ProjectorID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				ProjectorInZone projector = new ProjectorInZone();
				projector.setProjectorID(c.getInt(0));
				projector.setSubnetID(c.getInt(2));
				projector.setDeviceID(c.getInt(3));
				list.add(projector);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetId(ProjectorInZone projector) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", projector.getSubnetID());
		return update(values, projector.getProjectorID());
	}

	public int updateDeviceID(ProjectorInZone projector) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", projector.getDeviceID());
		return update(values, projector.getProjectorID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int projectorID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("ProjectorInZone", values, "ProjectorID=?",
					new String[] { String.valueOf(projectorID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
