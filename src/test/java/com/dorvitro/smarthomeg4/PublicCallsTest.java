/*
 * Uses adapters and database helpers directly on a bare Activity, the way calling code would,
 * without any app screen in between. Each adapter is shown in a ListView set as the activity's
 * content, then measured, laid out and followed by a looper pass, so row views exist and posted
 * callbacks have run. The database tests write rows through Database or IPCamera_DB and read them
 * back through the app's own query classes.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.adapter.ApplianceAdapter;
import com.dorvitro.smarthomeg4.adapter.LanguageAdapter;
import com.dorvitro.smarthomeg4.adapter.ShadesMoodRecordAdapter;
import com.dorvitro.smarthomeg4.business.H264Camera;
import com.dorvitro.smarthomeg4.business.MJPEGCamera;
import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.database.DBHandler;
import com.dorvitro.smarthomeg4.database.Database;
import com.dorvitro.smarthomeg4.database.IPCamera_DB;
import com.dorvitro.smarthomeg4.database.dbconnection.ApplianceDB;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Public calls: the adapters, IPCamera_DB and DBHandler as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
	/**
	 * A plain Activity supplies the context for views and the database, with no app screen logic
	 * running.
	 */
	private Activity activity;

	@Before
	public void openActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A list on the screen showing the adapter, laid out. */
	private ListView show(android.widget.ListAdapter adapter) {
		ListView list = new ListView(activity);
		// Set as content, so the list belongs to the activity's window before the adapter fills
		// it.
		activity.setContentView(list);
		list.setAdapter(adapter);
		return layOut(list);
	}

	private static ListView layOut(ListView list) {
		// Can be called again after a change: it lays out at 480x1600 and idles the looper, so
		// pending callbacks such as a spinner's selection run.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void applianceAdapterShowsTheRowsOfApplianceDB() throws Exception {
		Database database = new Database(activity);
		SQLiteDatabase db = database.OpenDatabase();
		// Inserted in id order 1, 2, 3. The expected order below, Dryer, Coffee maker, Heater,
		// matches the last column's values 1, 2, 3 rather than insertion order.
		db.execSQL("INSERT INTO Appliances VALUES (1, 'Coffee maker', 1, 2, 3, 1, 2)");
		db.execSQL("INSERT INTO Appliances VALUES (2, 'Dryer', 1, 2, 4, 3, 1)");
		db.execSQL("INSERT INTO Appliances VALUES (3, 'Heater', 1, 2, 5, 9, 3)");
		database.close();

		ListView list = show(new ApplianceAdapter(new ApplianceDB(activity).getAllAppliances(), activity));
		String[] names = { "Dryer", "Coffee maker", "Heater" };
		// 0 marks the Heater row, which shows no icon. The other icons are compared by constant
		// state, because getDrawable returns a new Drawable on each call.
		int[] icons = { R.drawable.dryerappliance, R.drawable.coffeemaker, 0 };
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.applianceTextView)).getText().toString());
			Drawable icon = ((ImageView) row.findViewById(R.id.applianceImageView)).getDrawable();
			if (icons[i] == 0) {
				assertNull("unknown type has no icon", icon);
			} else {
				assertSame(activity.getResources().getDrawable(icons[i]).getConstantState(), icon.getConstantState());
			}
		}
		// Position 0 reports id 2, Dryer's first column, so the adapter uses the row's id rather
		// than its position.
		assertEquals(2, list.getItemIdAtPosition(0));
	}

	@Test
	public void shadesMoodRecordAdapterShowsAndTakesEachShadesStatus() {
		ArrayList<ShadesInZone> shades = new ArrayList<>();
		for (String name : new String[] { "Left", "Right" }) {
			ShadesInZone s = new ShadesInZone();
			s.setShadeName(name);
			// Both values come from the list size before adding: Left gets stop 0 and mood 2,
			// Right gets stop 1 and mood 0.
			s.setHasStop(shades.size());
			s.setMoodStatus(shades.isEmpty() ? 2 : 0);
			shades.add(s);
		}
		ListView list = show(new ShadesMoodRecordAdapter(activity, shades));
		assertEquals("Left", ((TextView) list.getChildAt(0).findViewById(R.id.shadeNameTextView)).getText().toString());
		Spinner left = list.getChildAt(0).findViewById(R.id.shadeSpinner);
		Spinner right = list.getChildAt(1).findViewById(R.id.shadeSpinner);
		assertEquals(2, left.getSelectedItemPosition());
		assertEquals(0, right.getSelectedItemPosition());

		// The new selection reaches the adapter only after the layout and looper pass in layOut.
		// Position 3 is then written into Right's mood status, while Left keeps 2.
		right.setSelection(3);
		layOut(list);
		assertEquals(3, shades.get(1).getMoodStatus());
		assertEquals(2, shades.get(0).getMoodStatus());
	}

	@Test
	public void languageAdapterChecksOnlyTheSavedLanguageInRecycledRows() {
		// The adapter gets 3 as the saved position and should report 11 rows.
		LanguageAdapter adapter = new LanguageAdapter(activity, 3);
		assertEquals(11, adapter.getCount());
		ListView parent = new ListView(activity);
		View row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// The previous row is passed back as convertView, so one view is reused for every
			// position. The assert shows that only position 3 ends up checked, with no check
			// carried over.
			row = adapter.getView(i, row, parent);
			assertEquals("row " + i, i == 3, ((RadioButton) row.findViewById(R.id.languageCheck)).isChecked());
			assertFalse(((TextView) row.findViewById(R.id.languagetitle)).getText().toString().trim().isEmpty());
		}
	}

	@Test
	public void ipCameraDbStoresH264AndMjpegCamerasAndReadsThemBack() {
		for (String name : new String[] { "Door", "Yard" }) {
			H264Camera h = new H264Camera();
			h.setUid("UID-" + name);
			h.setDeviceName(name);
			h.setIp("127.0.0.1");
			h.setUserName("admin");
			h.setPassword("pw");
			h.setWebPort("88");
			h.setMediaPort("554");
			h.setStreamType("1");
			// Each insert uses a fresh IPCamera_DB, and the test requires a positive result from
			// it.
			assertTrue(new IPCamera_DB(activity).insertH264(h) > 0);
			MJPEGCamera m = new MJPEGCamera();
			m.setDeviceName(name);
			m.setIp("127.0.0.1");
			m.setUserName("admin");
			m.setPassword("pw");
			m.setWebPort("8080");
			assertTrue(new IPCamera_DB(activity).insertMJPEG(m) > 0);
		}

		ArrayList<H264Camera> h264 = new IPCamera_DB(activity).getH264Camera();
		assertEquals(2, h264.size());
		// Index 1 is Yard, the second name inserted, so both reads return these rows in insertion
		// order.
		H264Camera h = h264.get(1);
		assertEquals(Arrays.asList("UID-Yard", "Yard", "127.0.0.1", "admin", "pw", "88", "554", "1"),
				Arrays.asList(h.getUid(), h.getDeviceName(), h.getIp(), h.getUserName(), h.getPassword(), h.getWebPort(),
						h.getMediaPort(), h.getStreamType()));
		// Different ids show that each insert got its own key.
		assertNotEquals(h264.get(0).getId(), h.getId());

		ArrayList<MJPEGCamera> mjpeg = new IPCamera_DB(activity).getMJPEGCamera();
		assertEquals(2, mjpeg.size());
		MJPEGCamera m = mjpeg.get(1);
		assertEquals(Arrays.asList("Yard", "127.0.0.1", "admin", "pw", "8080"),
				Arrays.asList(m.getDeviceName(), m.getIp(), m.getUserName(), m.getPassword(), m.getWebPort()));
		assertNotEquals(mjpeg.get(0).getId(), m.getId());
	}

	@Test
	public void dbHandlerMapsFlagsBothWays() {
		// Flags map both ways: true to 1 and false to 0, and the strings "true" and "false" map to
		// the matching booleans.
		assertEquals(1, DBHandler.getBoolInt(true));
		assertEquals(0, DBHandler.getBoolInt(false));
		assertTrue(DBHandler.getBool(1));
		assertFalse(DBHandler.getBool(0));
		assertFalse("only 1 is true", DBHandler.getBool(2));
		assertTrue(DBHandler.getBool("true"));
		assertFalse(DBHandler.getBool("false"));
	}
}
