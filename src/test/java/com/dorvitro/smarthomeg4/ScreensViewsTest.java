/*
 * Robolectric tests of two interactive views: the drag-to-reorder list in zone setup and the crop
 * view of the zone image screen. The drag test builds raw touch events in the list's own
 * coordinates. It then checks both the adapter and, after pause, the order stored through ZonesDB.
 * The crop test feeds a picked photo through a registered content stream and a camera photo
 * through a result intent. It checks the cropped shape and the size of the saved icon. NATIVE
 * graphics mode gives real pixel values for these checks.
 */
package com.dorvitro.smarthomeg4;

import static com.dorvitro.smarthomeg4.ScreensData.idle;
import static com.dorvitro.smarthomeg4.ScreensData.open;
import static com.dorvitro.smarthomeg4.ScreensData.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.cropper.CropImageView;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** The drag list in zone setup and the crop view of the zone image screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensViewsTest {

	@Test
	public void dragByTheHandleInZoneSetupReordersAndTheOrderPersists() throws Exception {
		String[] names = { "A", "B", "C" };
		for (int i = 0; i < 3; i++) {
			// Zones A, B and C get ids 1 to 3. The last column takes 0, 1 and 2.
			sql("INSERT INTO Zones VALUES (?, ?, 1, ?)", i + 1, names[i], i);
		}
		ActivityController<ZoneSettingActivity> controller = open(ZoneSettingActivity.class, null);
		ZoneSettingActivity setup = controller.get();
		// Tapping the setup icon is expected to show the list with drag handles, so the list is
		// only looked up afterwards.
		setup.findViewById(R.id.setupImageView).performClick();
		idle();
		ListView list = (ListView) setup.findViewById(android.R.id.list);
		View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
		Rect rect = new Rect();
		handle.getDrawingRect(rect);
		// The handle's rectangle starts in the handle's own coordinates. It is moved into the
		// list's coordinates because the list receives the touch events below.
		list.offsetDescendantRectToMyCoords(handle, rect);
		// The drop point is the vertical middle of the third row.
		float targetY = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
		// Pressing the handle of row 0, moving to the third row and releasing moves A from first
		// to last, giving B, C, A.
		touch(list, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
		touch(list, MotionEvent.ACTION_MOVE, rect.centerX(), targetY);
		touch(list, MotionEvent.ACTION_UP, rect.centerX(), targetY);
		idle();
		assertEquals("B", ((Zones) list.getAdapter().getItem(0)).getZoneName());

		// The reordered zones are expected in the database once the screen pauses, so ZonesDB is
		// only read after pause.
		controller.pause();
		ArrayList<Zones> stored = new ZonesDB(RuntimeEnvironment.getApplication()).getAllZones();
		assertEquals("B C A", stored.get(0).getZoneName() + " " + stored.get(1).getZoneName() + " " + stored.get(2).getZoneName());
	}

	/**
	 * Builds a single-pointer event at the current uptime with no meta state and dispatches it to
	 * the view. The event is recycled into Android's pool afterwards, so it must not be kept.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void cropReturnsACircleMaskedSquare() throws Exception {
		sql("INSERT INTO Zones VALUES (1, 'Lounge', 1, 0)");
		// Source 1 is the picked-photo path. The zone extra is the row just inserted, read back
		// through ZonesDB.
		Intent intent = new Intent().putExtra("source", 1).putExtra("zone", new ZonesDB(RuntimeEnvironment.getApplication()).getZoneWithZoneID(1));
		ZoneSetImageActivity screen = open(ZoneSetImageActivity.class, intent).get();
		CropImageView crop = (CropImageView) screen.findViewById(R.id.CropImageView);
		// A 200×100 solid blue photo, wider than tall, so the crop must produce a square from a
		// non-square source.
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The picked photo comes from a provider that gives no file path, and is read through its stream.
		Uri uri = Uri.parse("content://photos.example/image/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The resolver returns the PNG bytes for this content URI, which has no file behind it.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// The screen's first started activity is the photo request. The result answers it with the
		// URI.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		screen.findViewById(R.id.Button_crop).performClick();
		Bitmap cropped = ((BitmapDrawable) crop.getDrawable()).getBitmap();
		assertEquals(cropped.getWidth(), cropped.getHeight());
		// The crop is expected to be an 80×80 square. Its corner pixel is fully transparent from
		// the circle mask, and its centre (40, 40) keeps the blue.
		assertEquals(80, cropped.getWidth());
		assertEquals(0, Color.alpha(cropped.getPixel(0, 0)));
		assertEquals(Color.BLUE, cropped.getPixel(40, 40));

		// A phone-sized photo from the camera is saved at icon size, and every zone icon still loads.
		ActivityController<ZoneSetImageActivity> cameraScreen = open(ZoneSetImageActivity.class, intent.putExtra("source", 2));
		ZoneSetImageActivity camera = cameraScreen.get();
		// A fixed seed of 1 makes the 1600×1200 (1,920,000 pixel) noise image the same on every
		// run.
		int[] noise = new java.util.Random(1).ints(1600 * 1200).toArray();
		Bitmap big = Bitmap.createBitmap(noise, 1600, 1200, Bitmap.Config.ARGB_8888);
		// The camera photo comes back as the Bitmap in the "data" extra of the result.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", big));
		// Turned after the shot, the screen keeps the picture and opens no second camera.
		camera = cameraScreen.recreate().get();
		// After recreate, no new activity is expected to have been started.
		assertNull(shadowOf(camera).getNextStartedActivity());
		camera.findViewById(R.id.Button_save).performClick();
		// Saving is expected to give 16 logos, with entry 16 scaled to 256×192. That keeps the 4:3
		// ratio of 1600×1200.
		assertEquals(16, My_app.zoneLogos.size());
		assertEquals(256, My_app.zoneLogos.get(16).getBlobData().getWidth());
		assertEquals(192, My_app.zoneLogos.get(16).getBlobData().getHeight());
	}
}
