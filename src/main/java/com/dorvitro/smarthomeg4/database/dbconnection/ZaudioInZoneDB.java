package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.ZaudioInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the ZaudioInZone table.
 */
public class ZaudioInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ZaudioInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in ZaudioID order; an empty list when there are none
	 */
	public ArrayList<ZaudioInZone> getZaudioInZoneWithZoneID(int zoneID) {
		ArrayList<ZaudioInZone> list = new ArrayList<ZaudioInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("ZaudioInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "ZaudioID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				ZaudioInZone zaudio = new ZaudioInZone();
				zaudio.setZaudioID(c.getInt(0));
				zaudio.setSubnetID(c.getInt(2));
				zaudio.setDeviceID(c.getInt(3));
				list.add(zaudio);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(ZaudioInZone zaudio) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", zaudio.getSubnetID());
		return update(values, zaudio.getZaudioID());
	}

	public int updateDeviceID(ZaudioInZone zaudio) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", zaudio.getDeviceID());
		return update(values, zaudio.getZaudioID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int zaudioID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("ZaudioInZone", values, "ZaudioID=?",
					new String[] { String.valueOf(zaudioID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
