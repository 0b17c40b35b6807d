package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.SATCategory;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the SATCategory table: a zone's satellite channel categories, kept in the user's order
 * by SequenceNo.
 */
public class SATCategoryDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SATCategoryDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the zone's categories in SequenceNo order; an empty list when there are none
	 */
	public ArrayList<SATCategory> getSATCategoryWithZoneID(int zoneID) {
		ArrayList<SATCategory> list = new ArrayList<SATCategory>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("SATCategory", null, "ZoneID=?",
					new String[] { String.valueOf(zoneID) }, null, null, "SequenceNo");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				SATCategory category = new SATCategory();
				category.setCategoryID(c.getInt(0));
				category.setCategoryName(c.getString(2));
				list.add(category);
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
	 * Adds a category after the zone's last one.
	 * @return the new row id, or -1 on failure
	 */
	public long InsertCat(String categoryName, int zoneID) {
		long id = -1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			sqLiteDatabase.execSQL("INSERT INTO SATCategory (ZoneID, CategoryName, SequenceNo) "
					+ "SELECT ?, ?, IFNULL(MAX(SequenceNo), 0) + 1 FROM SATCategory WHERE ZoneID=?",
					new Object[] { zoneID, categoryName, zoneID });
			Cursor c = sqLiteDatabase.rawQuery("SELECT last_insert_rowid()", null);
			if (c.moveToFirst()) {
				id = c.getLong(0);
			}
			c.close();
		} catch (Exception err) {
			id = -1;
		}
		myDatabase.close();
		return id;
	}

	/**
	 * Stores each category's name and its position in the list as its SequenceNo.
	 * @return the number of rows changed
	 */
	public int updateCats(ArrayList<SATCategory> categories) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			for (int i = 0; i < categories.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("CategoryName", categories.get(i).getCategoryName());
				values.put("SequenceNo", i);
				n += sqLiteDatabase.update("SATCategory", values, "CategoryID=?",
						new String[] { String.valueOf(categories.get(i).getCategoryID()) });
			}
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}

	/**
	 * @return the number of rows deleted
	 */
	public int deleteCat(int categoryID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.delete("SATCategory", "CategoryID=?",
					new String[] { String.valueOf(categoryID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
