package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the Zones table, kept in the user's order by SequenceNo.
 */
public class ZonesDB {
	/** The tables keyed by the home zone's ZoneID (Security's ZoneID is a security zone). */
	private static final String[] ZONE_TABLES = { "SystemInZone", "LightInZone", "HVACInZone", "ZaudioInZone",
			"ShadesInZone", "ShadesCommands", "TVInZone", "DVDInZone", "SATInZone", "AppleTVInZone",
			"ProjectorInZone", "MoodInZone", "FanInZone", "SATCategory" };
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ZonesDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every zone in SequenceNo order; an empty list when there are none
	 */
	public ArrayList<Zones> getAllZones() {
		return query(null, null);
	}

	public ArrayList<Zones> getZonesWithZoneID(int zoneID) {
		return query("ZoneID=?", new String[] { String.valueOf(zoneID) });
	}

	/**
	 * @return the zone, or null when there is no such zone
	 */
	public Zones getZoneWithZoneID(int zoneID) {
		ArrayList<Zones> list = getZonesWithZoneID(zoneID);
		return list.size() > 0 ? list.get(0) : null;
	}

	private ArrayList<Zones> query(String selection, String[] selectionArgs) {
		ArrayList<Zones> list = new ArrayList<Zones>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("Zones", null, selection, selectionArgs,
					null, null, "SequenceNo");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				list.add(new Zones(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3)));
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
	 * @return the highest ZoneID + 1
	 */
	public int getNextId() {
		return (int) queryLong("SELECT IFNULL(MAX(ZoneID), 0) + 1 FROM Zones");
	}

	/**
	 * Adds "New Zone" with icon 14 after the last zone.
	 * @return the new row id, or -1 on failure
	 */
	public long insertEmptyZone(int zoneID) {
		long next = queryLong("SELECT IFNULL(MAX(SequenceNo), 0) + 1 FROM Zones");
		long id = -1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			ContentValues values = new ContentValues();
			values.put("ZoneID", zoneID);
			values.put("ZoneName", "New Zone");
			values.put("ZoneIconID", 14);
			values.put("SequenceNo", next);
			id = sqLiteDatabase.insert("Zones", null, values);
		} catch (Exception err) {
			id = -1;
		}
		myDatabase.close();
		return id;
	}

	/**
	 * Stores each zone's name and its position in the list as its SequenceNo.
	 * @return the number of rows changed
	 */
	public int updateZones(ArrayList<Zones> zonesArrayList) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			for (int i = 0; i < zonesArrayList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("ZoneName", zonesArrayList.get(i).getZoneName());
				values.put("SequenceNo", i);
				n += sqLiteDatabase.update("Zones", values, "ZoneID=?",
						new String[] { String.valueOf(zonesArrayList.get(i).getZoneID()) });
			}
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}

	public int updateZoneIcon(Zones zone) {
		ContentValues values = new ContentValues();
		values.put("ZoneIconID", zone.getZoneIconID());
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("Zones", values, "ZoneID=?",
					new String[] { String.valueOf(zone.getZoneID()) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}

	/**
	 * Deletes the zone with its systems, devices and SAT categories, so that a new zone given the
	 * same ID starts empty.
	 * @return the number of Zones rows deleted
	 */
	public int deleteZone(int zoneID) {
		int n = 0;
		try {
			String[] args = { String.valueOf(zoneID) };
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.delete("Zones", "ZoneID=?", args);
			for (String table : ZONE_TABLES) {
				sqLiteDatabase.delete(table, "ZoneID=?", args);
			}
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}

	private long queryLong(String sql) {
		long value = 1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.rawQuery(sql, null);
			if (c.moveToFirst()) {
				value = c.getLong(0);
			}
			c.close();
		} catch (Exception err) {
			value = 1;
		}
		myDatabase.close();
		return value;
	}
}
