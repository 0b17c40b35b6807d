/*
 * Loads every row of the MacroButton table ordered by MacroButtonID, opening the database for the
 * call and closing it afterwards.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.MacroButton;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the MacroButton table.
 */
public class MacroButtonDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public MacroButtonDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every row in MacroButtonID order; an empty list when there are none
	 */
	public ArrayList<MacroButton> getAllMacroButton() {
		ArrayList<MacroButton> list = new ArrayList<MacroButton>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("MacroButton", null, null, null,
					null, null, "MacroButtonID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				MacroButton macroButton = new MacroButton();
				// Only column 1 is copied, so every other field of each MacroButton keeps whatever
				// value its constructor gives it.
				macroButton.setMacroName(c.getString(1));
				list.add(macroButton);
				c.moveToNext();
			}
			c.close();
		} catch (Exception err) {
			// Clears partial results so a failed read returns an empty list.
			list.clear();
		}
		myDatabase.close();
		return list;
	}
}
