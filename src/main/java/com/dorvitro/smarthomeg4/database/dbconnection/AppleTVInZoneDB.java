/*
 * Reads and updates AppleTVInZone rows through Database, opening the database file at the start of
 * each call and closing it at the end. getAllAppelTVINZoneWithZoneID maps each row to an
 * AppleTVInZone by column position. Each update method puts one column into ContentValues and
 * passes it to update(), which matches on AppleTVID.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.AppleTVInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the AppleTVInZone table.
 */
public class AppleTVInZoneDB {
	/**
	 * Reassigned on every call, so it is only valid between OpenDatabase and close within the same
	 * method.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public AppleTVInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in AppleTVID order; an empty list when there are none
	 */
	public ArrayList<AppleTVInZone> getAllAppelTVINZoneWithZoneID(int zoneID) {
		ArrayList<AppleTVInZone> list = new ArrayList<AppleTVInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("AppleTVInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "AppleTVID");
			// On an empty result moveToFirst leaves the cursor past the last row, so the loop body
			// never runs.
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				AppleTVInZone appleTV = new AppleTVInZone();
				// Column 1 is skipped. The indexes follow the table's column order, which is why
				// Right comes after PlayPause.
				appleTV.setAppleTVID(c.getInt(0));
				appleTV.setSubnetID(c.getInt(2));
				appleTV.setDeviceID(c.getInt(3));
				appleTV.setUniversalSwitchIDforOn(c.getInt(4));
				appleTV.setUniversalSwitchIDforOff(c.getInt(5));
				appleTV.setUniversalSwitchIDforUp(c.getInt(6));
				appleTV.setUniversalSwitchIDforDown(c.getInt(7));
				appleTV.setUniversalSwitchIDforLeft(c.getInt(8));
				appleTV.setUniversalSwitchIDforOK(c.getInt(9));
				appleTV.setUniversalSwitchIDforMenu(c.getInt(10));
				appleTV.setUniversalSwitchIDforPlayPause(c.getInt(11));
				appleTV.setUniversalSwitchIDforRight(c.getInt(12));
				list.add(appleTV);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// Any failure yields an empty list rather than a partial one, so an error looks the
			// same as a zone with no rows.
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(AppleTVInZone appleTV) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", appleTV.getSubnetID());
		return update(values, appleTV.getAppleTVID());
	}

	public int updateDeviceID(AppleTVInZone appleTV) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", appleTV.getDeviceID());
		return update(values, appleTV.getAppleTVID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int appleTVID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("AppleTVInZone", values, "AppleTVID=?",
					new String[] { String.valueOf(appleTVID) });
		} catch (Exception err) {
			// A failure returns 0, the same as when no row has that AppleTVID.
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
