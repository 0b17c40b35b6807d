package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvitro.smarthomeg4.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test of the normal run): launches the manifest's launcher activity as
 * Android does, with the stand-ins' settings, and writes a screenshot of its window:
 *   mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * An empty database gets a few sample zones first, so the start screen has zones to show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit().putInt("network", 3)
				.putInt("ip1", 127).putInt("ip2", 0).putInt("ip3", 0).putInt("ip4", 2).commit();
		Database database = new Database(app);
		SQLiteDatabase db = database.OpenDatabase();
		if (db.compileStatement("SELECT COUNT(*) FROM Zones").simpleQueryForLong() == 0) {
			String[] names = { "Living room", "Kitchen", "Bedroom", "Bathroom", "Office", "Garden" };
			for (int i = 0; i < names.length; i++) {
				db.execSQL("INSERT INTO Zones VALUES (?, ?, ?, ?)", new Object[] { i + 1, names[i], i * 2 + 1, i });
			}
		}
		database.close();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File("target/screenshot-start.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot of " + launcher.getSimpleName() + ": " + file);
	}
}
