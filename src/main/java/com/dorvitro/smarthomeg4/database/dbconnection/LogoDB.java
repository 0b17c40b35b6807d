package com.dorvitro.smarthomeg4.database.dbconnection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.database.Database;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Rows of the Logo table: images stored as PNG blobs. Type 0 is a library zone icon, type 1 a
 * user image set as a zone's icon.
 */
public class LogoDB {
	private static final int ICON_SIZE = 256;
	private SQLiteDatabase sqLiteDatabase;
	private Database myDatabase;

	public LogoDB(Context mycontext) {
		myDatabase = new Database(mycontext);
	}

	/**
	 * @return the zone icons (types 0 and 1) in LogoID order; an empty list when there are none
	 */
	public ArrayList<Logo> getZoneImages() {
		ArrayList<Logo> list = new ArrayList<Logo>();
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.query("Logo", null, "LogoType IN (?, ?)",
					new String[] { "0", "1" }, null, null, "LogoID");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				byte[] blob = c.getBlob(3);
				Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
				list.add(new Logo(c.getInt(1), c.getInt(0), c.getString(2), bitmap));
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
	 * @return the highest LogoID + 1
	 */
	public int getNextId() {
		int id = 1;
		try {
			sqLiteDatabase = myDatabase.OpenDatabase();
			Cursor c = sqLiteDatabase.rawQuery("SELECT IFNULL(MAX(LogoID), 0) + 1 FROM Logo", null);
			if (c.moveToFirst()) {
				id = c.getInt(0);
			}
			c.close();
		} catch (Exception err) {
			id = 1;
		}
		myDatabase.close();
		return id;
	}

	/**
	 * Stores the logo's bitmap as PNG bytes, scaled down to at most ICON_SIZE px on its longer side
	 * so that a row stays far below what a cursor window holds.
	 * @return the new row id, or -1 on failure
	 */
	public long insertImg(Logo logo) {
		long id = -1;
		try {
			Bitmap image = logo.getBlobData();
			float scale = (float) ICON_SIZE / Math.max(image.getWidth(), image.getHeight());
			if (scale < 1) {
				image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
						Math.max(1, Math.round(image.getHeight() * scale)), true);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG, 100, png);
			ContentValues values = new ContentValues();
			values.put("LogoID", logo.getLogoID());
			values.put("LogoType", logo.getLogoType());
			values.put("LogoName", logo.getLogoName());
			values.put("LogoData", png.toByteArray());
			sqLiteDatabase = myDatabase.OpenDatabase();
			id = sqLiteDatabase.insert("Logo", null, values);
		} catch (Exception err) {
			id = -1;
		}
		myDatabase.close();
		return id;
	}
}
