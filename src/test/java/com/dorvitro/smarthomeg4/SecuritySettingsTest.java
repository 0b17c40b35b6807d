/*
 * Robolectric tests of the security password as stored and as checked. openSettingsWith types a
 * password on the security screen and taps its settings icon. It returns the intent that was
 * started, or null when the password is refused. change fills the change-password form and taps
 * OK. The new password is expected under security_password in the smart_home_g4 preferences. With
 * nothing stored, 8888 is expected to open settings, and after a confirmed change only the new
 * password does.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Security settings and the security password change (SecurityActivity only listens, never sends). */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

	/**
	 * This preferences file is separate from the com.dorvitro.smarthomeg4 file the screens tests
	 * write.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("smart_home_g4", Context.MODE_PRIVATE);
	}

	/** Types the password into the security screen, taps its settings icon, returns what it started. */
	private static Intent openSettingsWith(String password) {
		// A fresh security screen is built and destroyed on each call, so each check starts from
		// the stored password alone.
		ActivityController<SecurityActivity> c = Robolectric.buildActivity(SecurityActivity.class).setup();
		((EditText) c.get().findViewById(R.id.passwordText)).setText(password);
		c.get().findViewById(R.id.securitySettingImageView).performClick();
		// getNextStartedActivity gives null when the click started nothing, which is how a refused
		// password shows.
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		c.pause().stop().destroy();
		return next;
	}

	private static SecurityChangPasswordActivity change(String old, String fresh) {
		SecurityChangPasswordActivity a = Robolectric.buildActivity(SecurityChangPasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.oldPasswordEdit)).setText(old);
		((EditText) a.findViewById(R.id.newPasswordEdit)).setText(fresh);
		a.findViewById(R.id.okTextView).performClick();
		return a;
	}

	@Test
	public void passwordChangedFromSecuritySettingsIsTheOneTheSecurityScreenTakes() {
		Intent toSettings = openSettingsWith("8888");
		assertEquals(SecuritySettintActivity.class.getName(), toSettings.getComponent().getClassName());
		SecuritySettintActivity settings = Robolectric.buildActivity(SecuritySettintActivity.class, toSettings).setup().get();
		settings.findViewById(R.id.passwordchangeLayout).performClick();
		Intent toChange = shadowOf(settings).getNextStartedActivity();
		SecurityChangPasswordActivity a = Robolectric.buildActivity(SecurityChangPasswordActivity.class, toChange).setup().get();
		((EditText) a.findViewById(R.id.oldPasswordEdit)).setText("8888");
		((EditText) a.findViewById(R.id.newPasswordEdit)).setText("1234");
		a.findViewById(R.id.okTextView).performClick();

		// A valid change is expected to ask for confirmation with the new password in the message.
		// Nothing is stored until the positive button is pressed.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("1234"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the main looper so work posted by the dialog has run before preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1234", prefs().getString("security_password", null));
		assertTrue(a.isFinishing());

		// After the change, the old 8888 must no longer open settings, while 1234 must.
		assertNull("old password refused", openSettingsWith("8888"));
		assertEquals(SecuritySettintActivity.class.getName(), openSettingsWith("1234").getComponent().getClassName());
	}

	@Test
	public void passwordChangeRefusesWrongOldPasswordNonDigitsAndCancel() {
		Context ctx = RuntimeEnvironment.getApplication();
		change("1111", "1234");
		// A wrong old password is expected to show the icorrect_old toast.
		assertEquals(ctx.getString(R.string.icorrect_old), ShadowToast.getTextOfLatestToast());

		SecurityChangPasswordActivity typed = Robolectric.buildActivity(SecurityChangPasswordActivity.class).setup().get();
		((EditText) typed.findViewById(R.id.oldPasswordEdit)).setText("8888");
		EditText fresh = typed.findViewById(R.id.newPasswordEdit);
		// Real key events from the virtual keyboard go through the field's input filtering. The
		// letter is expected to be dropped, leaving "124".
		for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12a4".toCharArray())) {
			fresh.dispatchKeyEvent(e);
		}
		assertEquals("124", fresh.getText().toString());
		typed.findViewById(R.id.okTextView).performClick();
		// With only three digits, OK is expected to show the four-digit toast and open no dialog.
		assertEquals(ctx.getString(R.string.password_four_digit), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		SecurityChangPasswordActivity a = change("8888", "4321");
		// The negative button cancels the change. Nothing is stored and the screen stays open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(prefs().getString("security_password", null));
		assertFalse(a.isFinishing());
	}
}
