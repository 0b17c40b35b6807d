/*
 * Reads and edits rows of the LightInZone table, one light per row with its subnet, device and
 * channel address, dimming flag and type. Every public method opens the database through Database,
 * runs one query or update, then closes it, so no connection stays open between calls. The
 * sqLiteDatabase field only holds the handle of the latest call. The six update methods each put a
 * single column and share the private update, which matches the row on LightID.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.LightInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the LightInZone table.
 */
public class LightInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public LightInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in LightID order; an empty list when there are none
	 */
	public ArrayList<LightInZone> getLightInZoneWithZoneID(int zoneID) {
		ArrayList<LightInZone> list = new ArrayList<LightInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("LightInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "LightID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				LightInZone light = new LightInZone();
				// Column 1 is never read; the object is filled from columns 0 and 2 to 7.
				light.setLightID(c.getInt(0));
				light.setLightRemark(c.getString(2));
				light.setSubnetID(c.getInt(3));
				light.setDeviceID(c.getInt(4));
				light.setChannelNo(c.getInt(5));
				light.setCanDim(c.getInt(6));
				light.setLightTypeID(c.getInt(7));
				list.add(light);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// Drops rows added before the failure, so a failed read and a zone with no lights both
			// give an empty list.
			list.clear();
		}
		// Runs after the try whether the query succeeded or threw, so the connection is closed on
		// both paths.
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", light.getSubnetID());
		return update(values, light.getLightID());
	}

	public int updateDeviceID(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", light.getDeviceID());
		return update(values, light.getLightID());
	}

	public int updateChannelNo(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("ChannelNo", light.getChannelNo());
		return update(values, light.getLightID());
	}

	public int updateCanDim(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("CanDim", light.getCanDim());
		return update(values, light.getLightID());
	}

	public int updateLightType(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("LightTypeID", light.getLightTypeID());
		return update(values, light.getLightID());
	}

	public int updateDeviceName(LightInZone light) {
		ContentValues values = new ContentValues();
		values.put("LightRemark", light.getLightRemark());
		return update(values, light.getLightID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int lightID) {
		// Stays 0 both when no row has that LightID and when the update throws, so callers cannot
		// tell the two apart.
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("LightInZone", values, "LightID=?",
					new String[] { String.valueOf(lightID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
