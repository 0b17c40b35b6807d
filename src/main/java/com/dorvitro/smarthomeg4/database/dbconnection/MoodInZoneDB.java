package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.MoodInZone;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the MoodInZone table.
 */
public class MoodInZoneDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public MoodInZoneDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the rows of the zone in MoodID order; an empty list when there are none
	 */
	public ArrayList<MoodInZone> getMoodInZoneWithZoneId(int zoneID) {
		ArrayList<MoodInZone> list = new ArrayList<MoodInZone>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// A null column list returns every column in table order, as the indexes below expect.
			Cursor c = sqLiteDatabase.query("MoodInZone", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "MoodID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				MoodInZone mood = new MoodInZone();
				mood.setMoodID(c.getInt(0));
				mood.setMoodName(c.getString(2));
				mood.setMoodIconID(c.getInt(3));
				list.add(mood);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			list.clear();
		}
		myDatabase.close();
		return list;
	}

	public int updateMoodName(MoodInZone mood) {
		ContentValues values = new ContentValues();
		values.put("MoodName", mood.getMoodName());
		return update(values, mood.getMoodID());
	}

	public int updateMoodIcon(MoodInZone mood) {
		ContentValues values = new ContentValues();
		values.put("MoodIconID", mood.getMoodIconID());
		return update(values, mood.getMoodID());
	}

	/**
	 * @return the number of rows changed
	 */
	private int update(ContentValues values, int moodID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("MoodInZone", values, "MoodID=?",
					new String[] { String.valueOf(moodID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
