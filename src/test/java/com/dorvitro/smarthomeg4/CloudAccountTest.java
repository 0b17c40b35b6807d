/*
 * Drives the cloud account screens under Robolectric against a small HTTP service run inside the
 * test, which takes form-encoded posts and answers with XML bodies. startService points the stored
 * server address at the loopback host, seeds one account and starts the service before each test.
 * The tests then walk from Settings to the network screen through cloudScreen and, for password
 * jobs, on to Advanced through passwordScreen. The handler thread records every call name in calls
 * and changes passwords in passwords, and the tests read both to check what the screens sent.
 * waitUntil pumps the main looper while requests finish in the background.
 */
package com.dorvitro.smarthomeg4;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Cloud account jobs against an in-test account service on 127.0.0.1:8888; the hosts file maps
 * www.cloud-server.example to 127.0.0.1 and the "cloudServerIP" setting points the password
 * screens there.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

	/**
	 * Bound in startService and stopped in stopService, so each test gets its own listener on port
	 * 8888; binding while another listener holds the port would throw.
	 */
	private HttpServer server;
	/**
	 * Maps user name to current password; the handler thread writes it on ModifyPassword while the
	 * test thread reads it, hence a concurrent map.
	 */
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	/**
	 * Call names in arrival order, appended on the server thread and read on the test thread; the
	 * copy-on-write list lets contains run while the handler adds.
	 */
	private final CopyOnWriteArrayList<String> calls = new CopyOnWriteArrayList<>();

	@Before
	public void startService() throws Exception {
		// commit writes the loopback address under cloudServerIP before any screen reads it;
		// modifyPassword later swaps it to an address this service does not listen on.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE)
				.edit().putString("cloudServerIP", "127.0.0.1").commit();
		// Seeds the only account, so any other user name finds no password and takes the
		// unknown-user branches below.
		passwords.put("demo", "demo123");
		// A backlog of 0 lets the system choose its default queue length.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
		// One context catches every method under the service path, and the rest of the path names
		// the call.
		server.createContext("/DDNSServerService.asmx/", ex -> {
			// For example, a post to /DDNSServerService.asmx/UserLogin gives the call UserLogin.
			String call = ex.getRequestURI().getPath().substring("/DDNSServerService.asmx/".length());
			Map<String, String> p = new ConcurrentHashMap<>();
			// Parses the body as form data: pairs are split on &, each pair is split once on = so
			// a value may hold =, and both halves are URL-decoded. Pieces without = are dropped,
			// and a repeated key keeps its last value.
			for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&"))
				if (kv.contains("="))
					p.put(URLDecoder.decode(kv.split("=", 2)[0], UTF_8), URLDecoder.decode(kv.split("=", 2)[1], UTF_8));
			// The call is recorded before the reply is built, so unknown calls also show up in
			// calls.
			calls.add(call);
			// A missing userName looks up no password, so it follows the same branches as an
			// unknown user.
			String user = p.getOrDefault("userName", "");
			String pw = passwords.get(user);
			String xml;
			switch (call) {
			case "UserLogin":
			case "UserLogout":
				// An unknown user gets 4 and a wrong password gets 5, while the right password
				// echoes the posted terminalType. Logout uses the same check, so logging out with
				// demo123 also gets the terminal type back.
				xml = tag("unsignedByte", pw == null ? "4" : pw.equals(p.get("password")) ? p.get("terminalType") : "5");
				break;
			case "GetDeviceList":
				// A fixed list of two devices; the login test expects the aliases Home and then
				// Office, in this order.
				xml = tag("ArrayOfDeviceList", "<DeviceList><MACAddress>00:11</MACAddress><Alias>Home</Alias></DeviceList>"
						+ "<DeviceList><MACAddress>00:22</MACAddress><Alias>Office</Alias></DeviceList>");
				break;
			case "GetServerList":
				// A single server entry whose ServerName is the loopback address.
				xml = tag("ArrayOfServerList", "<ServerList><Alias>Local</Alias><ServerName>127.0.0.1</ServerName></ServerList>");
				break;
			case "ModifyPassword":
				// Only a known user who sends the matching old password gets the stored password
				// changed; any other request answers false and leaves passwords as it was.
				boolean ok = pw != null && pw.equals(p.get("oldPassword"));
				if (ok)
					passwords.put(user, p.get("newPassword"));
				xml = tag("boolean", String.valueOf(ok));
				break;
			case "GetIdentify":
				// A fixed code, which ResetPassword below compares against.
				xml = tag("int", "4242");
				break;
			case "ResetPassword":
				// An unknown user gets 1, identify 4242 gets 0, and any other or missing identify
				// gets 3. This call never changes the stored password.
				xml = tag("unsignedByte", pw == null ? "1" : "4242".equals(p.get("identify")) ? "0" : "3");
				break;
			default:
				// Unknown calls get a body that holds only the XML declaration.
				xml = "";
			}
			// Every reply has status 200 and an exact length, so a failure shows only in the XML
			// content.
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml).getBytes(UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		// The service starts before any test body runs, so the first click already finds it
		// listening.
		server.start();
	}

	@After
	public void stopService() {
		// A delay of 0 stops the server at once, which frees port 8888 for the next test's bind.
		server.stop(0);
	}

	/**
	 * Wraps content in an element carrying the service namespace; for example, tag("int", "4242")
	 * gives an int element holding 4242.
	 */
	private static String tag(String name, String content) {
		return "<" + name + " xmlns=\"http://tempuri.org/\">" + content + "</" + name + ">";
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about ten seconds in all, and fails the test if the
	 * condition never holds.
	 */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Idling before each check lets callbacks posted by finished background requests run
			// before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/**
	 * Only the latest toast counts, so an earlier matching toast no longer passes once another
	 * toast appears.
	 */
	static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Starts the activity that the last click in from asked for. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the next queued start intent off the shadow's list, so each intent is used once;
		// if the click started nothing, the call below throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup drives the new activity from create to visible, with the intent from the click.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * A depth-first search that returns the first ListView found; it locates the device list
	 * inside the dialog's window.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** Opens the cloud screen from Settings, switches it on, fills in the account and clicks. */
	private NetworkSettingActivity cloudScreen(String password, int buttonId) {
		// Each call builds a fresh Settings screen, so the tests share no activity instance.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.networkSettingbtn).performClick();
		NetworkSettingActivity a = next(settings, NetworkSettingActivity.class);
		a.findViewById(R.id.networkSwitch).performClick();
		((EditText) a.findViewById(R.id.userNameEditText)).setText("demo");
		((EditText) a.findViewById(R.id.passwordEditText)).setText(password);
		// The click only starts the request; callers wait for its outcome with waitUntil.
		a.findViewById(buttonId).performClick();
		return a;
	}

	@Test
	public void loginShowsDevicesAndPickSetsButton() throws Exception {
		NetworkSettingActivity a = cloudScreen("demo123", R.id.loginButton);
		// Waits for both the dialog and its list, because the dialog may be showing before the
		// device list is in its window.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
		assertEquals("Login Success Android", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.contains("GetServerList"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = findList(dialog.getWindow().getDecorView());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Home", list.getAdapter().getItem(0).toString());
		assertEquals("Office", list.getAdapter().getItem(1).toString());
		// Position 1 with id 1 picks Office; the button should then show Office and the dialog
		// should close.
		list.performItemClick(null, 1, 1);
		assertEquals("Office", ((Button) a.findViewById(R.id.selectRSButton)).getText().toString());
		assertFalse(dialog.isShowing());

		// calls is cleared so the check below sees only the second login.
		calls.clear();
		// With AsyncTask work run inline, the login request finishes inside performClick, before
		// the back press. Its result is then delivered to a screen that is already leaving.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a.findViewById(R.id.loginButton).performClick();
		a.onBackPressed();
		// The queued result is delivered only now, after onBackPressed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("a screen left during login asks for no devices", calls.contains("GetDeviceList"));
	}

	@Test
	public void loginWithWrongPasswordSaysSo() throws Exception {
		cloudScreen("nope", R.id.loginButton);
		// The expected text ends in a space and must match exactly.
		waitUntil(() -> "Login Fail Password Error ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(calls.contains("GetDeviceList"));
	}

	@Test
	public void logout() throws Exception {
		cloudScreen("demo123", R.id.logoutButton);
		waitUntil(() -> toastIs("LogOut Success Android"));
	}

	/** Logs in, opens Advanced and from there the given password screen. */
	private Activity passwordScreen(int buttonId, Class<? extends Activity> cls) throws Exception {
		// The device list call comes only after a successful login, so this wait ensures the login
		// has finished.
		NetworkSettingActivity a = cloudScreen("demo123", R.id.loginButton);
		waitUntil(() -> calls.contains("GetDeviceList"));
		a.findViewById(R.id.advancedButton).performClick();
		NetworkAdvancedSettingActivity advanced = next(a, NetworkAdvancedSettingActivity.class);
		advanced.findViewById(buttonId).performClick();
		Activity screen = next(advanced, cls);
		// Each password screen receives the login password through the password extra.
		assertEquals("demo123", screen.getIntent().getStringExtra("password"));
		return screen;
	}

	@Test
	public void modifyPassword() throws Exception {
		Activity m = passwordScreen(R.id.modifyPasswordBtn, ModifyPasswordActivity.class);
		((EditText) m.findViewById(R.id.oldPassEditText)).setText("wrong");
		((EditText) m.findViewById(R.id.newPassEditText)).setText("fresh1");
		((EditText) m.findViewById(R.id.verifyPassEditText)).setText("fresh1");
		m.findViewById(R.id.modifypasswordBtn).performClick();
		TextView message = m.findViewById(R.id.messageTextView);
		// This is checked straight after the click, with no wait, and the message must already be
		// visible.
		assertEquals(m.getString(R.string.icorrect_old), message.getText().toString());
		assertEquals(View.VISIBLE, message.getVisibility());

		((EditText) m.findViewById(R.id.oldPassEditText)).setText("demo123");
		m.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit().putString("cloudServerIP", "127.0.0.3").commit();
		m.findViewById(R.id.modifypasswordBtn).performClick();
		waitUntil(() -> toastIs(m.getString(R.string.password_change_error)));
		// Back on the loopback address, the same form succeeds, and the service's map then holds
		// the new password.
		m.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit().putString("cloudServerIP", "127.0.0.1").commit();
		m.findViewById(R.id.modifypasswordBtn).performClick();
		waitUntil(() -> toastIs(m.getString(R.string.password_changed)));
		assertEquals("fresh1", passwords.get("demo"));
	}

	@Test
	public void resetPassword() throws Exception {
		Activity r = passwordScreen(R.id.resetPasswordBtn, ResetPasswordActivity.class);
		Button button = r.findViewById(R.id.getVerificationBtn);
		button.performClick();
		// The button text turns to the reset title once GetIdentify has answered; until then, no
		// ResetPassword call has been sent.
		waitUntil(() -> button.getText().toString().equals(r.getString(R.string.reset_password_title)));
		assertTrue(calls.contains("GetIdentify") && !calls.contains("ResetPassword"));
		EditText code = r.findViewById(R.id.verificationCodeEdit);
		// Any code other than 4242 makes the service answer 3, which the screen reports as a wrong
		// code.
		code.setText("1111");
		button.performClick();
		waitUntil(() -> toastIs(r.getString(R.string.reset_psd_code_wrong)));
		// 4242 matches the code GetIdentify returned, so the service answers 0.
		code.setText("4242");
		button.performClick();
		waitUntil(() -> toastIs(r.getString(R.string.reset_psd_success)));
	}
}
