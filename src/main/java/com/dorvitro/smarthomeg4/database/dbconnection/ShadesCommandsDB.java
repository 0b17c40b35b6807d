/*
 * Reads and edits the subnet and device address of one shade in one zone, each row keyed by the
 * ShadeID and ZoneID pair. The getter and both updates match on that pair. Each call opens the
 * database and closes it after its single statement.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.ShadesCommands;
import com.dorvitro.smarthomeg4.database.Database;

/**
 * Rows of the ShadesCommands table, which hold the bus address of each shade.
 */
public class ShadesCommandsDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ShadesCommandsDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the row of the shade in the zone, or null when there is none
	 */
	public ShadesCommands getShadesCommandsWithShadeIDAndZone(int shadeID, int zoneID) {
		ShadesCommands commands = null;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// No ordering is given, so if several rows share the pair, the first row the query
			// returns is used.
			Cursor c = sqLiteDatabase.query("ShadesCommands", null, "ShadeID=? AND ZoneID=?",
					new String[] { String.valueOf(shadeID), String.valueOf(zoneID) }, null, null, null);
			if (c.moveToFirst()) {
				commands = new ShadesCommands();
				commands.setShadeID(c.getInt(0));
				commands.setZoneID(c.getInt(1));
				commands.setSubnetID(c.getInt(2));
				commands.setDeviceID(c.getInt(3));
			}
			c.close();
		} catch (Exception err) {
			// Null here too, so callers must check for null for both a missing shade and a failed
			// read.
			commands = null;
		}
		myDatabase.close();
		return commands;
	}

	public int updateSubnetID(ShadesCommands commands) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", commands.getSubnetID());
		return update(values, commands.getShadeID(), commands.getZoneID());
	}

	public int updateDeviceID(ShadesCommands commands) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", commands.getDeviceID());
		return update(values, commands.getShadeID(), commands.getZoneID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int shadeID, int zoneID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// Every row matching both ids is changed, and the count says how many; 0 means either
			// no match or a failure.
			n = sqLiteDatabase.update("ShadesCommands", values, "ShadeID=? AND ZoneID=?",
					new String[] { String.valueOf(shadeID), String.valueOf(zoneID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
