package com.dorvitro.smarthomeg4.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database file SMART-Folder/Database.sqlite3 on external storage, the file that
 * DatabaseUploadAndDownloadActivity uploads and downloads. When it is missing it is created from
 * the schema and seed data in assets/database.sql.
 */
public class Database {
	private Context context;
	private SQLiteDatabase sqLiteDatabase;

	public Database(Context context) {
		this.context = context;
	}

	public SQLiteDatabase OpenDatabase() throws IOException {
		File file = new File(Environment.getExternalStorageDirectory() + File.separator
				+ "SMART-Folder" + File.separator + "Database.sqlite3");
		boolean isNew = !file.exists();
		file.getParentFile().mkdirs();
		sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (isNew) {
			try {
				sqLiteDatabase.beginTransaction();
				// Statements end with ";" at the end of a line.
				for (String sql : readAsset("database.sql").split(";\\s*\n")) {
					if (sql.trim().length() > 0) {
						sqLiteDatabase.execSQL(sql);
					}
				}
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
			} catch (Exception e) {
				// A half-made file would never be seeded again.
				sqLiteDatabase.close();
				file.delete();
				throw e;
			}
		}
		return sqLiteDatabase;
	}

	public void close() {
		if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
			sqLiteDatabase.close();
		}
	}

	private String readAsset(String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
