/*
 * Reads and updates FanInZone rows through Database, opening the file at the start of each call
 * and closing it afterwards. getFanInZoneWithZone builds one FanInZone per row by column position.
 * Each update method puts one column from the given fan into ContentValues and hands it to
 * update(), which writes it to the row with that FanID.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.FanInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the FanInZone table.
 */
public class FanInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public FanInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in FanID order; an empty list when there are none
	 */
	public ArrayList<FanInZone> getFanInZoneWithZone(int zoneID) {
		ArrayList<FanInZone> list = new ArrayList<FanInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("FanInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "FanID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				FanInZone fan = new FanInZone();
				// Column 1 is not read; name, subnet, device, channel and fan type follow at
				// indexes 2 to 6.
				fan.setFanID(c.getInt(0));
				fan.setFanName(c.getString(2));
				fan.setSubnetID(c.getInt(3));
				fan.setDeviceID(c.getInt(4));
				fan.setChannelNO(c.getInt(5));
				fan.setFanTypeID(c.getInt(6));
				list.add(fan);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// On any failure the partial list is dropped, so an error and an empty zone both
			// return an empty list.
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(FanInZone fan) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", fan.getSubnetID());
		return update(values, fan.getFanID());
	}

	public int updateDeviceID(FanInZone fan) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", fan.getDeviceID());
		return update(values, fan.getFanID());
	}

	public int updateChannelNo(FanInZone fan) {
		ContentValues values = new ContentValues();
		values.put("ChannelNo", fan.getChannelNO());
		return update(values, fan.getFanID());
	}

	/**
	 * The name is written to the FanName column, the same value read at index 2.
	 */
	public int updateDeviceName(FanInZone fan) {
		ContentValues values = new ContentValues();
		values.put("FanName", fan.getFanName());
		return update(values, fan.getFanID());
	}

	public int updateFanType(FanInZone fan) {
		ContentValues values = new ContentValues();
		values.put("FanTypeID", fan.getFanTypeID());
		return update(values, fan.getFanID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int fanID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("FanInZone", values, "FanID=?",
					new String[] { String.valueOf(fanID) });
		} catch (Exception err) {
			// A failure yields 0, as does a FanID with no row, so callers cannot tell the two
			// apart.
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
