package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the ShadesInZone table.
 */
public class ShadesInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ShadesInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in ShadeID order; an empty list when there are none
	 */
	public ArrayList<ShadesInZone> getShadesInZoneWithZoneID(int zoneID) {
		ArrayList<ShadesInZone> list = new ArrayList<ShadesInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("ShadesInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "ShadeID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				ShadesInZone shade = new ShadesInZone();
				shade.setShadeID(c.getInt(0));
				shade.setZoneID(c.getInt(1));
				shade.setShadeName(c.getString(2));
				shade.setHasStop(c.getInt(3));
				list.add(shade);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateDeviceName(ShadesInZone shade) {
		ContentValues values = new ContentValues();
		values.put("ShadeName", shade.getShadeName());
		return update(values, shade.getShadeID(), shade.getZoneID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int shadeID, int zoneID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("ShadesInZone", values, "ShadeID=? AND ZoneID=?",
					new String[] { String.valueOf(shadeID), String.valueOf(zoneID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
