/*
 * Looks up which systems belong to which zones in the SystemInZone table, either by zone or by
 * system. Both public lookups pass their column filter to one private query, which opens the
 * database, maps the rows and closes it.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.SystemInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the SystemInZone table: which systems each zone has.
 */
public class SystemInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SystemInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	public ArrayList<SystemInZone> getSystemInZoneWithZoneID(int zoneID) {
		return query("ZoneID=?", zoneID);
	}

	public ArrayList<SystemInZone> getSystemInZoneWithSystemID(int systemID) {
		return query("SystemID=?", systemID);
	}

	/**
	 * @return the matching rows; an empty list when there are none
	 */
	private ArrayList<SystemInZone> query(String selection, int id) {
		ArrayList<SystemInZone> list = new ArrayList<SystemInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("SystemInZone", null, selection,
					new String[] { String.valueOf(id) }, null, null, "ZoneID, SystemID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				SystemInZone systemInZone = new SystemInZone();
				systemInZone.setZoneID(c.getInt(0));
				systemInZone.setSystemID(c.getInt(1));
				list.add(systemInZone);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// A failure mid-read empties the list, giving the same result as no match.
			list.clear();
		}
		myDatabase.close();
		return list;
	}
}
