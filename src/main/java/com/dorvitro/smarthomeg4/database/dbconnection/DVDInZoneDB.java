package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.DVDInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the DVDInZone table.
 */
public class DVDInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public DVDInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in DVDID order; an empty list when there are none
	 */
	public ArrayList<DVDInZone> getDVDInZoneWithZoneID(int zoneID) {
		ArrayList<DVDInZone> list = new ArrayList<DVDInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("DVDInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "DVDID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				DVDInZone dvd = new DVDInZone();
				dvd.setDVDID(c.getInt(0));
				dvd.setSubnetID(c.getInt(2));
				dvd.setDeviceID(c.getInt(3));
				list.add(dvd);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetId(DVDInZone dvd) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", dvd.getSubnetID());
		return update(values, dvd.getDVDID());
	}

	public int updateDeviceID(DVDInZone dvd) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", dvd.getDeviceID());
		return update(values, dvd.getDVDID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int dvdID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("DVDInZone", values, "DVDID=?",
					new String[] { String.valueOf(dvdID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
