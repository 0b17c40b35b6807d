package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.database.Database;

/**
 * Rows of the ScheduleCommands table: the commands each schedule runs.
 */
public class ScheduleCommandsDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public ScheduleCommandsDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * Deletes every command of the schedule.
	 * @return the number of rows deleted
	 */
	public int deleteScheduleCommand(int scheduleID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.delete("ScheduleCommands", "ScheduleID=?",
					new String[] { String.valueOf(scheduleID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
