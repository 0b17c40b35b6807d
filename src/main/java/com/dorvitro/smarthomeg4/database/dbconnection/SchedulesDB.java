/*
 * Lists, adds, enables or disables, and deletes rows of the Schedules table. Each row holds a
 * name, zone, execution date, hour and minute and an enabled flag. Each method opens the database
 * for one statement and closes it after the try. A failure inside the statement still closes the
 * connection and yields an empty list, -1 or 0.
 */
package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvitro.smarthomeg4.business.Schedules;
import com.dorvitro.smarthomeg4.database.DBHandler;
import com.dorvitro.smarthomeg4.database.Database;

import java.util.ArrayList;

/**
 * Rows of the Schedules table. The enabled flag is stored as 1 or 0 through DBHandler.
 */
public class SchedulesDB {
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public SchedulesDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return every schedule in ScheduleID order; an empty list when there are none
	 */
	public ArrayList<Schedules> getAllSchedules() {
		ArrayList<Schedules> list = new ArrayList<Schedules>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("Schedules", null, null, null,
					null, null, "ScheduleID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				Schedules schedule = new Schedules();
				// The setters follow the table's column order 0 to 6, which the null column list
				// in the query returns.
				schedule.setScheduleID(c.getInt(0));
				schedule.setScheduleName(c.getString(1));
				schedule.setZoneID(c.getInt(2));
				schedule.setExecutionDate(c.getString(3));
				schedule.setExecutionHours(c.getInt(4));
				schedule.setExecutionMins(c.getInt(5));
				schedule.setEnabledSchedule(DBHandler.getBool(c.getInt(6)));
				list.add(schedule);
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
	public long insertSchedule(Schedules schedule) {
		// The values are built before the try, so an exception from a getter leaves the method
		// instead of becoming -1. ScheduleID is not put, so the new row's id comes back only
		// through the return value.
		ContentValues values = new ContentValues();
		values.put("ScheduleName", schedule.getScheduleName());
		values.put("ZoneID", schedule.getZoneID());
		values.put("ExecutionDate", schedule.getExecutionDate());
		values.put("ExecutionHours", schedule.getExecutionHours());
		values.put("ExecutionMins", schedule.getExecutionMins());
		values.put("EnabledSchedule", DBHandler.getBoolInt(schedule.isEnabledSchedule()));
		long id = -1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			id = sqLiteDatabase.insert("Schedules", null, values);
		} catch (Exception err) {
			id = -1;
		}
		myDatabase.close();
		return id;
	}

	/**
	 * @return the number of rows changed
	 */
	public int updateSchedule(int scheduleID, boolean enabled) {
		// Only the EnabledSchedule column is written; the row's name, zone and time stay as
		// stored.
		ContentValues values = new ContentValues();
		values.put("EnabledSchedule", DBHandler.getBoolInt(enabled));
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			n = sqLiteDatabase.update("Schedules", values, "ScheduleID=?",
					new String[] { String.valueOf(scheduleID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}

	/**
	 * @return the number of rows deleted
	 */
	public int deleteSchedule(int scheduleID) {
		int n = 0;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			// Removes only the Schedules row; its rows in ScheduleCommands are deleted separately
			// through ScheduleCommandsDB.deleteScheduleCommand.
			n = sqLiteDatabase.delete("Schedules", "ScheduleID=?",
					new String[] { String.valueOf(scheduleID) });
		} catch (Exception err) {
			n = 0;
		}
		myDatabase.close();
		return n;
	}
}
