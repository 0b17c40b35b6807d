/*
 * Reads rows of the Appliances table into Appliances objects, either every row or only those with
 * one ApplianceID, both sorted by SequenceNo. Each call opens the database through the Database
 * helper, copies columns by position, then closes the cursor and the database before returning.
 * Callers must check for null, because both no rows and any exception give null rather than an
 * empty list.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.Appliances;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Applianceのデーター操作
 * ①getAllAppliances()：Applianceのすべてのデータを取得
 * ②getAppliancesWithApplianceID(int ApplianceID) ：Applianceの指定したデータを取得
 */

public class ApplianceDB {
	/**
	 * Reassigned by every query to the handle from the latest OpenDatabase call.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ApplianceDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * Applianceのすべてのデータを取得
	 * @return 成功 ArrayList<Appliances>取得したデータ　失败：null
	 */
	public ArrayList<Appliances> getAllAppliances() {
		try {
			Appliances applianceRecord = null;
			sqLiteDatabase = myDatabase.OpenDatabase();
			// Null columns selects all columns, so the positional reads below follow the table's
			// own column order.
			Cursor c = sqLiteDatabase.query("Appliances", null, null, null,
					null, null, "SequenceNo");
			if (c.getCount() > 0) {
				ArrayList<Appliances> listApp = new ArrayList<Appliances>();
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					applianceRecord = new Appliances();
					// Indexes 0 to 6 map to ID, remark, subnet, device, channel, type and
					// sequence; a change in column order shifts these silently.
					applianceRecord.setApplianceID(c.getInt(0));
					applianceRecord.setApplianceRemark(c.getString(1));
					applianceRecord.setSubnetID(c.getInt(2));
					applianceRecord.setDeviceID(c.getInt(3));
					applianceRecord.setChannelNo(c.getInt(4));
					applianceRecord.setApplianceTypeID(c.getInt(5));
					applianceRecord.setSequenceNo(c.getInt(6));
					listApp.add(applianceRecord);
					c.moveToNext();
				}
				c.close();
				myDatabase.close();
				return listApp;
			} else {
				c.close();
				myDatabase.close();
				// An empty result gives null, not an empty list.
				return null;
			}
		} catch (Exception err) {
			// A failure anywhere, including opening the database, also gives null.
			return null;
		}
	}

	/**
	 * Applianceの指定したデータを取得
	 * @param ApplianceID  int　applianceID(検索するid)
	 * @return 成功 ArrayList<Appliances>取得したデータ　失败：null
	 */

	public ArrayList<Appliances> getAppliancesWithApplianceID(int ApplianceID) {
		try {
			Appliances applianceRecord = null;
			sqLiteDatabase = myDatabase.OpenDatabase();
			// The int is joined into the selection text, so 5 becomes "ApplianceID=5".
			Cursor c = sqLiteDatabase.query("Appliances", null,
					"ApplianceID=" + ApplianceID, null, null,
					null, "SequenceNo");
			if (c.getCount() > 0) {
				ArrayList<Appliances> listApp = new ArrayList<Appliances>();
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					applianceRecord = new Appliances();
					applianceRecord.setApplianceID(c.getInt(0));
					applianceRecord.setApplianceRemark(c.getString(1));
					applianceRecord.setSubnetID(c.getInt(2));
					applianceRecord.setDeviceID(c.getInt(3));
					applianceRecord.setChannelNo(c.getInt(4));
					applianceRecord.setApplianceTypeID(c.getInt(5));
					applianceRecord.setSequenceNo(c.getInt(6));
					listApp.add(applianceRecord);
					c.moveToNext();
				}
				c.close();
				myDatabase.close();
				return listApp;
			} else {
				c.close();
				myDatabase.close();
				return null;
			}
		} catch (Exception err) {
			return null;
		}
	}

}
