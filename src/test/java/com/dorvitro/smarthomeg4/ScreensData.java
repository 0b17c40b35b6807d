package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvitro.smarthomeg4.database.Database;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the screens tests: loopback settings, rows by SQL, the next screen opened. */
final class ScreensData {

	/** Saves the stand-ins' settings (bus on 127.0.0.2) and returns the application. */
	static Context loopback() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit().putInt("network", 3)
				.putInt("ip1", 127).putInt("ip2", 0).putInt("ip3", 0).putInt("ip4", 2).commit();
		return app;
	}

	/** Runs one statement with bound args on the app's database file. */
	static void sql(String sql, Object... args) throws Exception {
		Database database = new Database(RuntimeEnvironment.getApplication());
		database.OpenDatabase().execSQL(sql, args);
		database.close();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	/** Clicks the view and returns the intent of the screen it started, checked against the class. */
	static Intent clickOpens(Activity from, View view, Class<?> screen) {
		view.performClick();
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the screen the intent names, checks it shows, and closes it again. */
	@SuppressWarnings("unchecked")
	static void opensAndCloses(Intent intent) throws Exception {
		ActivityController<? extends Activity> controller = open(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		assertEquals(false, controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
