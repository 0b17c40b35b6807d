/*
 * Robolectric tests that walk the camera screens the way a user would, using real activity
 * lifecycles. ScreensData.open builds and sets up each screen and then drains the main looper.
 * ScreensData.clickOpens clicks a view and checks which screen it started. Each intent a screen
 * starts is handed to the next open call, so the steps in each test must stay in order. NATIVE
 * graphics mode lets Bitmap compress and getPixel work on real pixels, which the frame check
 * depends on.
 */
package com.dorvitro.smarthomeg4;

import static com.dorvitro.smarthomeg4.ScreensData.clickOpens;
import static com.dorvitro.smarthomeg4.ScreensData.idle;
import static com.dorvitro.smarthomeg4.ScreensData.open;
import static com.dorvitro.smarthomeg4.ScreensData.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Foscam list and MJPEG form, the camera view against a local HTTP camera, the web camera grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensCameraTest {

	@Test
	public void foscamListAddsAnMjpegCameraThatIsThenListedAndViewed() {
		// A null intent makes Robolectric build a default launch intent for the menu.
		CameraActivity menu = open(CameraActivity.class, null).get();
		Intent foscamIntent = clickOpens(menu, menu.findViewById(R.id.foscamLayout), CameraFoscamActivity.class);
		ActivityController<CameraFoscamActivity> foscam = ScreensData.open(CameraFoscamActivity.class, foscamIntent);
		ListView list = (ListView) foscam.get().findViewById(R.id.cameraListView);
		// The database starts empty in each test, so the Foscam list is expected to have no rows
		// before the form saves one.
		assertEquals(0, list.getAdapter().getCount());

		Intent chooser = clickOpens(foscam.get(), foscam.get().findViewById(R.id.addCameraBtn), AddFoscamCameraActivity.class);
		AddFoscamCameraActivity kinds = open(AddFoscamCameraActivity.class, chooser).get();
		Intent formIntent = clickOpens(kinds, kinds.findViewById(R.id.mjpegLayout), AddMJPEGCameraActivity.class);
		AddMJPEGCameraActivity form = open(AddMJPEGCameraActivity.class, formIntent).get();
		((EditText) form.findViewById(R.id.devNameEditText)).setText("Porch");
		((EditText) form.findViewById(R.id.ipEditText)).setText("127.0.0.1");
		((EditText) form.findViewById(R.id.userNameEditText)).setText("admin");
		((EditText) form.findViewById(R.id.passwordEditText)).setText("p w");
		((EditText) form.findViewById(R.id.webPortEditText)).setText("8081");
		// Saving a complete form is expected to finish the form screen.
		form.findViewById(R.id.saveBtn).performClick();
		assertTrue(form.isFinishing());

		// The list is only checked after pause and resume, as happens when the user returns from
		// the form. idle then runs any work the screen posted.
		foscam.pause().resume();
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Porch", list.getAdapter().getItem(0));
		// Clicking row 0 should start the camera view for the saved camera.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = org.robolectric.Shadows.shadowOf(foscam.get()).getNextStartedActivity();
		assertEquals(CameraViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8081/snapshot.cgi?user=admin&pwd=p%20w", view.getStringExtra("url"));
	}

	@Test
	public void cameraViewDrawsAFrameServedOverHttp() throws Exception {
		// An 8×6 solid red frame. PNG is lossless, so the centre pixel should come back as exactly
		// Color.RED.
		Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system choose a free port, which the intent reads back through
		// getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/snapshot.cgi", exchange -> {
			// The declared length matches the body. Closing the stream through try-with-resources
			// ends the exchange.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/snapshot.cgi?user=a&pwd=b");
			ActivityController<CameraViewActivity> controller = open(CameraViewActivity.class, intent);
			ImageView image = (ImageView) controller.get().findViewById(R.id.cameraImageView);
			// The frame arrives asynchronously, so the loop sleeps 50 ms and drains the main
			// looper until a drawable appears, at most 100 times (about 5 s). If none arrives, the
			// cast below fails on null.
			for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
				Thread.sleep(50);
				idle();
			}
			Bitmap frame = ((BitmapDrawable) image.getDrawable()).getBitmap();
			// The centre of the 8×6 frame is pixel (4, 3).
			assertEquals(Color.RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
			// The view is destroyed before the server stops.
			controller.pause().stop().destroy();
		} finally {
			// stop(0) frees the port at once. Because it sits in finally, it also runs when an
			// assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void webCameraGridShowsEachCameraAndPlayOpensItsView() throws Exception {
		// Rows are inserted with ids 1 and 2. The grid is expected to show them in that order:
		// Gate at position 0 and Yard at 1.
		sql("INSERT INTO Camera VALUES (1, 'Gate', 'http://127.0.0.1:9/gate')");
		sql("INSERT INTO Camera VALUES (2, 'Yard', 'http://127.0.0.1:9/yard')");
		CameraActivity menu = open(CameraActivity.class, null).get();
		Intent gridIntent = clickOpens(menu, menu.findViewById(R.id.webcameraLayout), WebCameraActivity.class);
		WebCameraActivity web = open(WebCameraActivity.class, gridIntent).get();
		GridView grid = (GridView) web.findViewById(R.id.webgridView);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Yard", ((TextView) grid.getChildAt(1).findViewById(R.id.cameraNametextView)).getText().toString());
		// The play icon in cell 0 must open the camera view carrying that row's URL unchanged.
		Intent view = clickOpens(web, grid.getChildAt(0).findViewById(R.id.playimageView), CameraViewActivity.class);
		assertEquals("http://127.0.0.1:9/gate", view.getStringExtra("url"));
	}
}
