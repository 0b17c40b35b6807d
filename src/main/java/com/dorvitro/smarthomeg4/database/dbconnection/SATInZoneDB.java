package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.SATInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the SATInZone table.
 */
public class SATInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SATInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in SATID order; an empty list when there are none
	 */
	public ArrayList<SATInZone> getSATInZoneWithZoneID(int zoneID) {
		ArrayList<SATInZone> list = new ArrayList<SATInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("SATInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "SATID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				SATInZone sat = new SATInZone();
				sat.setSATID(c.getInt(0));
				sat.setSubnetID(c.getInt(2));
				sat.setDeviceID(c.getInt(3));
				list.add(sat);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(SATInZone sat) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", sat.getSubnetID());
		return update(values, sat.getSATID());
	}

	public int updateDeviceID(SATInZone sat) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", sat.getDeviceID());
		return update(values, sat.getSATID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int satID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("SATInZone", values, "SATID=?",
					new String[] { String.valueOf(satID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
