package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.Security;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the Security table: the security zones and the bus address of their panels.
 */
public class SecurityDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SecurityDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every row in ZoneID order; an empty list when there are none
	 */
	public ArrayList<Security> getAllSecurity() {
		ArrayList<Security> list = new ArrayList<Security>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("Security", null, null, null,
					null, null, "ZoneID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				Security security = new Security();
				security.setZoneID(c.getInt(0));
				security.setSubnetID(c.getInt(1));
				security.setDeviceID(c.getInt(2));
				security.setZoneNameOfSecurity(c.getString(3));
				list.add(security);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}
}
