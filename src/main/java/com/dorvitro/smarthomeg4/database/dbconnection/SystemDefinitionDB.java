package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.SystemDefinition;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the SystemDefinition table (1 Lights .. 11 Fan), and adding or removing a system of a
 * zone in the SystemInZone table.
 */
public class SystemDefinitionDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SystemDefinitionDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every system in SystemID order; an empty list when there are none
	 */
	public ArrayList<SystemDefinition> getAllSystemDefinition() {
		ArrayList<SystemDefinition> list = new ArrayList<SystemDefinition>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("SystemDefinition", null, null, null,
					null, null, "SystemID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				SystemDefinition systemDefinition = new SystemDefinition();
				systemDefinition.setSystemID(c.getInt(0));
				systemDefinition.setSystemName(c.getString(1));
				list.add(systemDefinition);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	/**
	 * @return the new row id, or -1 on failure
	 */
	public long insertSystemInZone(int systemID, int zoneID) {
		long id = -1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			ContentValues values = new ContentValues();
			values.put("ZoneID", zoneID);
			values.put("SystemID", systemID);
			id = sqLiteDatabase.insert("SystemInZone", null, values);
		} catch (Exception err) {
			id = -1;
		}
		myDatabase.close();
		return id;
	}

	/**
	 * @return the number of rows deleted
	 */
	public int deleteSystemInZone(int systemID, int zoneID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.delete("SystemInZone", "SystemID=? AND ZoneID=?",
					new String[] { String.valueOf(systemID), String.valueOf(zoneID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
