/*
 * Reads and updates HVACInZone rows through Database, opening the file at the start of each call
 * and closing it at the end. getHVACInZoneWithZone maps each row to an HVACInZone by column
 * position. Each of the six update methods puts one column from the given object into
 * ContentValues and passes it to update(), which writes it to the row whose HVACID matches.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.HVACInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the HVACInZone table.
 */
public class HVACInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public HVACInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in HVACID order; an empty list when there are none
	 */
	public ArrayList<HVACInZone> getHVACInZoneWithZone(int zoneID) {
		ArrayList<HVACInZone> list = new ArrayList<HVACInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("HVACInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "HVACID");
			// With no matching rows, moveToFirst leaves the cursor past the end, so an empty list
			// is returned.
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				HVACInZone hvac = new HVACInZone();
				hvac.setHVACID(c.getInt(0));
				// Column 1 is not read; remark, subnet, device, AC number, AC type and sync number
				// follow at indexes 2 to 7.
				hvac.setRemark(c.getString(2));
				hvac.setSubnetID(c.getInt(3));
				hvac.setDeviceID(c.getInt(4));
				hvac.setACNumber(c.getInt(5));
				hvac.setACTypeID(c.getInt(6));
				hvac.setACSyncNo(c.getInt(7));
				list.add(hvac);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// Any failure drops the rows read so far, so the method returns an empty list.
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateSubnetID(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("SubnetID", hvac.getSubnetID());
		return update(values, hvac.getHVACID());
	}

	public int updateDeviceID(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("DeviceID", hvac.getDeviceID());
		return update(values, hvac.getHVACID());
	}

	/**
	 * The device name is stored in the Remark column, the same value read at index 2.
	 */
	public int updateDeviceName(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("Remark", hvac.getRemark());
		return update(values, hvac.getHVACID());
	}

	public int updateACNo(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("ACNumber", hvac.getACNumber());
		return update(values, hvac.getHVACID());
	}

	public int updateACType(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("ACTypeID", hvac.getACTypeID());
		return update(values, hvac.getHVACID());
	}

	public int updateACSync(HVACInZone hvac) {
		ContentValues values = new ContentValues();
		values.put("ACSyncNo", hvac.getACSyncNo());
		return update(values, hvac.getHVACID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int hvacID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("HVACInZone", values, "HVACID=?",
					new String[] { String.valueOf(hvacID) });
		} catch (Exception err) {
			// A failure returns 0, the same as an HVACID with no row.
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
