/*
 * Seeds zones and SAT categories straight into the database file. It then opens the category
 * screen from a zone's SAT tab, or directly with a zone id, and reads names back from laid-out
 * list rows. Each database helper opens and closes its own Database, so the screen sees committed
 * rows. Adding, deleting and reordering are checked on screen. The activity is then torn down and
 * rebuilt from the same intent, to show the new order was stored and another zone's row was left
 * alone.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvitro.smarthomeg4.custom.list.DragSortListView;
import com.dorvitro.smarthomeg4.database.Database;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** SAT categories of a zone: list, add, delete, reorder, on rows put into the database file. */
@RunWith(RobolectricTestRunner.class)
public class SatCategoryTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private void sql(String... statements) throws Exception {
		Database database = new Database(ctx);
		SQLiteDatabase db = database.OpenDatabase();
		for (String s : statements) {
			db.execSQL(s);
		}
		database.close();
	}

	private int count(int zoneId) throws Exception {
		Database database = new Database(ctx);
		// The zone id is an int, so putting it into the SQL text yields an exact numeric match.
		Cursor c = database.OpenDatabase().rawQuery("SELECT COUNT(*) FROM SATCategory WHERE ZoneID=" + zoneId, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		database.close();
		return n;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Uses isInstance, so unlike DataTestSupport.find it also matches subclasses of type; the
		// search is depth first.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The rows the list shows, laid out now. */
	private static List<View> rows(SatCategorySettingActivity a) {
		ListView list = a.findViewById(android.R.id.list);
		// Lays out again on each call, so the rows reflect the adapter's data after every change.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static List<String> names(SatCategorySettingActivity a) {
		List<String> names = new ArrayList<>();
		for (View row : rows(a)) {
			// Each row's name is taken from the first EditText in that row.
			names.add(find(row, EditText.class).getText().toString());
		}
		return names;
	}

	private static SatCategorySettingActivity open(Intent intent) {
		return Robolectric.buildActivity(SatCategorySettingActivity.class, intent).setup().get();
	}

	@Test
	public void zoneSatCategoriesListAddDeleteAndReorderPersist() throws Exception {
		// Zone 5 gets News, Sports and Music at positions 0 to 2, and zone 6 gets Kids, which must
		// survive every change to zone 5. The SystemInZone row (5, 7) matches the view id 7
		// clicked as the SAT tab below.
		sql("INSERT INTO Zones VALUES (5, 'Living', 14, 0)", "INSERT INTO SystemInZone VALUES (5, 7)",
				"INSERT INTO SATCategory VALUES (1, 5, 'News', 0)", "INSERT INTO SATCategory VALUES (2, 5, 'Sports', 1)",
				"INSERT INTO SATCategory VALUES (3, 5, 'Music', 2)", "INSERT INTO SATCategory VALUES (4, 6, 'Kids', 0)");
		// The zone is read back through ZonesDB and passed in the intent under "zone".
		Intent toZone = new Intent(ctx, ZoneActivity.class).putExtra("zone", new ZonesDB(ctx).getZoneWithZoneID(5));
		ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, toZone).setup().get();
		zone.findViewById(7).performClick(); // the SAT tab
		Intent toSat = shadowOf(zone).getNextStartedActivity();
		ActivityController<SatCategorySettingActivity> c = Robolectric.buildActivity(SatCategorySettingActivity.class, toSat).setup();
		SatCategorySettingActivity a = c.get();
		assertEquals(Arrays.asList("News", "Sports", "Music"), names(a));

		// Edit mode is turned on before a name is typed, and Movies is appended at the end.
		a.findViewById(R.id.editBtn).performClick();
		((EditText) a.findViewById(R.id.catNameEditText)).setText("Movies");
		a.findViewById(R.id.addBtn).performClick();
		assertEquals("Category Added ", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("News", "Sports", "Music", "Movies"), names(a));

		// The delete icon is pressed and then the row's Button confirms it, which removes News.
		View news = rows(a).get(0);
		news.findViewById(R.id.deleteImageView).performClick();
		find(news, Button.class).performClick();
		assertEquals(Arrays.asList("Sports", "Music", "Movies"), names(a));
		// Sports' delete icon is pressed without confirming, so Sports stays in the list.
		rows(a).get(0).findViewById(R.id.deleteImageView).performClick();

		Field onDrop = SatCategorySettingActivity.class.getDeclaredField("onDrop");
		onDrop.setAccessible(true);
		((DragSortListView.DropListener) onDrop.get(a)).drop(1, 0);
		assertEquals(Arrays.asList("Music", "Sports", "Movies"), names(a));
		// After the drop, the confirm Button on the new first row is hidden.
		assertEquals(View.GONE, find(rows(a).get(0), Button.class).getVisibility());
		// pause, stop and destroy run before a new activity is built, so the reopened list can
		// only come from what was stored.
		c.pause().stop().destroy();

		assertEquals(Arrays.asList("Music", "Sports", "Movies"), names(open(toSat)));
		// Zone 6 still has its one category.
		assertEquals(1, count(6));
	}

	@Test
	public void addIgnoresAnEmptyName() throws Exception {
		sql("INSERT INTO SATCategory VALUES (1, 5, 'News', 0)");
		// Opened directly with the "zoneId" extra rather than from a zone screen.
		SatCategorySettingActivity a = open(new Intent(ctx, SatCategorySettingActivity.class).putExtra("zoneId", 5));
		a.findViewById(R.id.editBtn).performClick();
		// Pressing add with no name writes no row and shows no toast. A second try with a name
		// then adds exactly one row.
		a.findViewById(R.id.addBtn).performClick();
		assertEquals(1, count(5));
		assertNull(ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.catNameEditText)).setText("Movies");
		a.findViewById(R.id.addBtn).performClick();
		assertEquals(2, count(5));
	}
}
