/*
 * Reads and updates rows of the TVInZone table through the app's Database helper. Each public
 * method opens the database, runs one query or update, and then closes it. The sqLiteDatabase
 * field is therefore only usable between those two calls. getTVInZoneWithZoneID maps each row to a
 * TVInZone by column position. The two update methods each write a single column of the row
 * matched by the object's TVID, through the shared private update. Failures are swallowed: callers
 * get an empty list or 0, never an exception.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.TVInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the TVInZone table.
 */
public class TVInZoneDB {
	/**
	 * Reassigned on every open and left pointing at the database after close, so it must not be
	 * reused outside a method.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public TVInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in TVID order; an empty list when there are none
	 */
	public ArrayList<TVInZone> getTVInZoneWithZoneID(int zoneID) {
		ArrayList<TVInZone> list = new ArrayList<TVInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("TVInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "TVID");
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and the list stays empty.
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				TVInZone tv = new TVInZone();
				// Positions follow the table's column order: index 1 is skipped, and adding or
				// reordering columns shifts every index below.
				tv.setTVID(c.getInt(0));
				tv.setSubnetID(c.getInt(2));
				tv.setDeviceID(c.getInt(3));
				tv.setUniversalSwitchIDforOn(c.getInt(4));
				tv.setUniversalSwitchIDforOff(c.getInt(5));
				tv.setUniversalSwitchIDforMenu(c.getInt(6));
				tv.setUniversalSwitchIDforOK(c.getInt(7));
				tv.setUniversalSwitchIDforCHPlus(c.getInt(8));
				tv.setUniversalSwitchIDforCHMinus(c.getInt(9));
				tv.setUniversalSwitchIDforVOLPlus(c.getInt(10));
				tv.setUniversalSwitchIDforVOLMinus(c.getInt(11));
				tv.setUniversalSwitchIDforSource(c.getInt(12));
				tv.setUniversalSwitchIDforMute(c.getInt(13));
				tv.setUniversalSwitchIDfor0(c.getInt(14));
				tv.setUniversalSwitchIDfor1(c.getInt(15));
				tv.setUniversalSwitchIDfor2(c.getInt(16));
				tv.setUniversalSwitchIDfor3(c.getInt(17));
				tv.setUniversalSwitchIDfor4(c.getInt(18));
				tv.setUniversalSwitchIDfor5(c.getInt(19));
				tv.setUniversalSwitchIDfor6(c.getInt(20));
				tv.setUniversalSwitchIDfor7(c.getInt(21));
				tv.setUniversalSwitchIDfor8(c.getInt(22));
				tv.setUniversalSwitchIDfor9(c.getInt(23));
				list.add(tv);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// Any rows read before the failure are dropped, so a caller gets either every row or
			// none.
			list.clear();
		}
		// Placed outside the try, so the database is closed on success and after an exception
		// alike.
		myDatabase.close();
		return list;
	}

	/**
	 * Writes only SubnetID; every other field of tv is ignored. Returns 0 when no row has tv's
	 * TVID.
	 */
	public int updateSubnetId(TVInZone tv) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", tv.getSubnetID());
		return update(values, tv.getTVID());
	}

	public int updateDeviceID(TVInZone tv) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", tv.getDeviceID());
		return update(values, tv.getTVID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int tvID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// update returns the count of matching rows, so a TVID with no row gives 0, the same
			// value as a failure.
			n = sqLiteDatabase.update("TVInZone", values, "TVID=?",
					new String[] { String.valueOf(tvID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
