/*
 * Checks the fixed-IP and DDNS screens by what they write to the app's shared preferences. The
 * "network" key holds the mode: 3 after a fixed-IP save, 4 after a DDNS save and 1 after fixed IP
 * is switched off. ip1 to ip4 hold the four address parts, and the DDNS screen also stores the
 * name and the resolved address. Each success test then rebuilds the screen without an intent, to
 * show that it loads the saved values back into its switch and fields.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Fixed-IP and DDNS network settings; names resolve through src/test/resources/hosts only. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {
	/**
	 * Address field ids in part order; index i pairs with the preference key "ip" + (i + 1).
	 */
	private static final int[] IP_IDS = { R.id.ip1EditText, R.id.ip2EditText, R.id.ip3EditText, R.id.ip4EditText };

	@Before
	public void runTasksInPlace() {
		// AsyncTask work runs inline on the calling thread. Results posted back to the main thread
		// still need the looper drained, which lookUp does.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static SharedPreferences prefs() {
		// The same preference file the screens use; the tests read and seed it directly.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
	}

	private static <T extends Activity> T openFromSettings(int button, Class<T> screen) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(button).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// Fails early if the button opened a different screen than expected.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void lookUp(DNSNetworkActivity a, String url) {
		((EditText) a.findViewById(R.id.dnsEditText)).setText(url);
		// Presses the lookup button and drains the main looper, so the lookup result is on screen
		// when this returns.
		a.findViewById(R.id.saveDNSButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fixedIpIsSavedAndShownOnReopen() {
		OldNetworkActivity a = openFromSettings(R.id.oldNetworkSettingbtn, OldNetworkActivity.class);
		Switch networkSwitch = a.findViewById(R.id.networkSwitch);
		// On a fresh start, the switch is off and the address fields are hidden.
		assertFalse(networkSwitch.isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.ipLayout).getVisibility());
		networkSwitch.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ipLayout).getVisibility());
		String[] ip = { "127", "0", "0", "2" };
		for (int i = 0; i < 4; i++) {
			((EditText) a.findViewById(IP_IDS[i])).setText(ip[i]);
		}
		a.findViewById(R.id.saveButton).performClick();

		// The default 1 passed to getInt would show that no save happened; 3 marks fixed-IP mode.
		assertEquals(3, prefs().getInt("network", 1));
		for (int i = 0; i < 4; i++) {
			assertEquals(Integer.parseInt(ip[i]), prefs().getInt("ip" + (i + 1), -1));
		}
		// Built without an intent, so the restored values can only come from the preferences.
		OldNetworkActivity again = Robolectric.buildActivity(OldNetworkActivity.class).setup().get();
		assertTrue(((Switch) again.findViewById(R.id.networkSwitch)).isChecked());
		for (int i = 0; i < 4; i++) {
			assertEquals(ip[i], text(again, IP_IDS[i]));
		}
	}

	@Test
	public void fixedIpTakesBackANumberAbove255AndSwitchOffLeavesFixedMode() {
		// Seeds fixed mode and all four parts, so the screen opens filled in with ip1 as 10 and
		// ip4 as 7.
		prefs().edit().putInt("network", 3).putInt("ip1", 10).putInt("ip2", 0).putInt("ip3", 0).putInt("ip4", 7).commit();
		OldNetworkActivity a = Robolectric.buildActivity(OldNetworkActivity.class).setup().get();
		EditText ip1 = a.findViewById(R.id.ip1EditText);
		// Typing 300 is rejected, and the field goes back to its previous value, 10.
		ip1.setText("300");
		assertEquals("a number above 255 is taken back", "10", ip1.getText().toString());
		((EditText) a.findViewById(R.id.ip4EditText)).setText("");
		// With the fourth part emptied, save shows the error text and leaves the stored ip4 at 7.
		a.findViewById(R.id.saveButton).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.error_ipTextView).getVisibility());
		assertEquals("an empty part saves nothing", 7, prefs().getInt("ip4", 0));

		Switch networkSwitch = a.findViewById(R.id.networkSwitch);
		// Turning the switch off writes mode 1 at once and hides the save button.
		networkSwitch.performClick();
		assertEquals(1, prefs().getInt("network", 0));
		assertEquals(View.GONE, a.findViewById(R.id.saveButton).getVisibility());
	}

	@Test
	public void ddnsHostIsResolvedSavedAndShownOnReopen() {
		DNSNetworkActivity a = openFromSettings(R.id.ddnsNetworkBtn, DNSNetworkActivity.class);
		Switch networkSwitch = a.findViewById(R.id.networkSwitch);
		assertFalse(networkSwitch.isChecked());
		networkSwitch.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout).getVisibility());
		// The name resolves only through the test hosts file, and the result line shows the
		// address found.
		lookUp(a, "http://www.cloud-server.example");
		assertEquals("Your Host IP Now Is 127.0.0.1", text(a, R.id.ipTextView));
		a.findViewById(R.id.saveImageView).performClick();

		// Mode 4 marks DDNS. The resolved address is also split into its four dotted parts, stored
		// under ip1 to ip4.
		assertEquals(4, prefs().getInt("network", 1));
		assertEquals("http://www.cloud-server.example", prefs().getString("dns_name", null));
		assertEquals("127.0.0.1", prefs().getString("dns_ip", null));
		int[] ip = { 127, 0, 0, 1 };
		for (int i = 0; i < 4; i++) {
			assertEquals(ip[i], prefs().getInt("ip" + (i + 1), -1));
		}
		DNSNetworkActivity again = Robolectric.buildActivity(DNSNetworkActivity.class).setup().get();
		assertTrue(((Switch) again.findViewById(R.id.networkSwitch)).isChecked());
		assertEquals("http://www.cloud-server.example", text(again, R.id.dnsEditText));
	}

	@Test
	public void ddnsSavesNothingWithoutAResolvedHost() {
		DNSNetworkActivity a = Robolectric.buildActivity(DNSNetworkActivity.class).setup().get();
		((Switch) a.findViewById(R.id.networkSwitch)).performClick();
		a.findViewById(R.id.saveImageView).performClick();
		// Saving before any lookup is refused with this toast.
		assertEquals("Try To connect And get IP First ", ShadowToast.getTextOfLatestToast());

		lookUp(a, "http://www.cloud-server.example");
		// A failed second lookup replaces the earlier good result. Save is then refused, and
		// neither the mode nor the name is written.
		lookUp(a, "http://no-such-host.invalid");
		assertEquals("a failed lookup after a good one", "IP Not Recived ", text(a, R.id.ipTextView));
		a.findViewById(R.id.saveImageView).performClick();
		assertEquals("Try To connect And get IP First ", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("network", 1));
		assertEquals(null, prefs().getString("dns_name", null));
	}
}
