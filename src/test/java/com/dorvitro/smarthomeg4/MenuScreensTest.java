/*
 * Walks from the start screen through menu controls. Each hop clicks a control, asserts that the
 * started intent names the expected activity class, and builds that activity from the same intent,
 * as a real navigation would. A screen counts as opened when it is not finishing, or, for the
 * schedule screen, when its table is laid out and shown.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera menu and the appliance schedule screen, opened from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from, int control, Class<?> screen) {
		from.findViewById(control).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<T>) screen, intent).setup().get();
	}

	@Test
	public void cameraMenuOpensWebAndFoscamCameras() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CameraActivity menu = open(main, R.id.cameraBtn, CameraActivity.class);
		// isFinishing is false when the opened screen did not close itself during setup.
		assertFalse(open(menu, R.id.webcameraLayout, WebCameraActivity.class).isFinishing());
		assertFalse(open(menu, R.id.foscamLayout, CameraFoscamActivity.class).isFinishing());
	}

	@Test
	public void applianceScheduleOpensWithItsTable() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ApplianceSchedualeActivity a = open(main, R.id.applianceScheduleBtn, ApplianceSchedualeActivity.class);
		assertTrue(a.findViewById(R.id.scheduleTable) instanceof TableLayout);
		// isShown also requires every ancestor to be visible, so the table is really on screen,
		// not just inflated.
		assertTrue(a.findViewById(R.id.scheduleTable).isShown());
	}
}
