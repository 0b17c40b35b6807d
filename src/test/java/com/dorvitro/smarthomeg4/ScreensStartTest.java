/*
 * Robolectric tests of the start screen and the screens it leads to: zone pages, a zone's system
 * tabs, the settings menu, language choice and the community grid. Before each test, setUp commits
 * the network settings through ScreensData.loopback. Tests seed Zones and SystemInZone rows with
 * sql before opening MainActivity, because the screens read the database when created. The helper
 * opensAndCloses launches the started screen, checks that it is not finishing right away, and
 * tears it down.
 */
package com.dorvitro.smarthomeg4;

import static com.dorvitro.smarthomeg4.ScreensData.clickOpens;
import static com.dorvitro.smarthomeg4.ScreensData.idle;
import static com.dorvitro.smarthomeg4.ScreensData.open;
import static com.dorvitro.smarthomeg4.ScreensData.opensAndCloses;
import static com.dorvitro.smarthomeg4.ScreensData.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.adapter.ZoneViewFlowAdapter;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.frag.AppleTVFragment;
import com.dorvitro.smarthomeg4.frag.TVFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start screen, the zone screen, settings, language and community, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {
	/**
	 * The application context, set in setUp and used to read preferences and resources.
	 */
	private Context app;

	@Before
	public void setUp() {
		app = ScreensData.loopback();
	}

	@Test
	public void startShowsZonesInPagesAndOpensEachMenuScreen() throws Exception {
		// Ten zones with ids 1 to 10, named "Zone 1" to "Zone 10".
		for (int i = 1; i <= 10; i++) {
			sql("INSERT INTO Zones VALUES (?, ?, ?, ?)", i, "Zone " + i, i, i);
		}
		MainActivity main = open(MainActivity.class, null).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.zoneViewPager);
		// Ten zones at nine per page give two pages. Page 0 holds zones 1 to 9, and page 1 holds
		// only zone 10, which the next lines check.
		assertEquals(2, pager.getAdapter().getCount());
		// The page fragments already have views here because setup ran their lifecycle and open
		// idled the looper.
		GridView first = (GridView) ((ZoneViewFlowAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.zoneGridView);
		GridView second = (GridView) ((ZoneViewFlowAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.zoneGridView);
		assertEquals(9, first.getAdapter().getCount());
		assertEquals("Zone 10", ((Zones) second.getAdapter().getItem(0)).getZoneName());
		TextView name = (TextView) first.getChildAt(0).findViewById(R.id.zone_name_textView);
		assertEquals("Zone 1", name.getText().toString());
		assertTrue(((ImageView) first.getChildAt(0).findViewById(R.id.zone_image)).getDrawable() instanceof BitmapDrawable);

		// buttons and screens are parallel arrays: the button at index i must open the screen at
		// index i.
		int[] buttons = { R.id.securityBtn, R.id.musicBtn, R.id.scheduleBtn, R.id.cameraBtn, R.id.communityBtn,
				R.id.applianceScheduleBtn, R.id.settingsBtn };
		Class<?>[] screens = { SecurityActivity.class, MusicActivity.class, ScheduleActivity.class, CameraActivity.class,
				CommunityActivity.class, ApplianceSchedualeActivity.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Each button must start exactly its screen, and that screen must survive being
			// created and destroyed.
			opensAndCloses(clickOpens(main, main.findViewById(buttons[i]), screens[i]));
		}
	}

	@Test
	public void zoneOpensWithATabForEachSystemThatHasAScreen() throws Exception {
		sql("INSERT INTO Zones VALUES (1, 'Lounge', 1, 0)");
		// Zone 1 is linked to four systems, but the assertion below expects only three tabs.
		for (int system : new int[] { 1, 5, 7, 8 }) {
			sql("INSERT INTO SystemInZone VALUES (1, ?)", system);
		}
		MainActivity main = open(MainActivity.class, null).get();
		GridView grid = (GridView) main.findViewById(R.id.zoneGridView);
		// The first grid on the main screen is page 0's, so cell 0 is the Lounge zone.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent zoneIntent = shadowOf(main).getNextStartedActivity();
		ZoneActivity zone = open(ZoneActivity.class, zoneIntent).get();

		assertEquals("Lounge", ((TextView) zone.findViewById(R.id.zoneNametext)).getText().toString());
		RadioGroup tabs = (RadioGroup) zone.findViewById(R.id.zone_tab_group);
		// The tabs use system numbers as view ids, which is why findViewById(8) and
		// findViewById(7) are used below. The TV fragment is expected as the initial content.
		assertEquals(3, tabs.getChildCount());
		assertTrue(zone.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TVFragment);
		zone.findViewById(8).performClick();
		idle();
		assertTrue(zone.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AppleTVFragment);
		// Tab 7 (SAT) is expected to open a separate screen for zone 1 rather than swap the
		// fragment. The checked tab therefore stays 8.
		Intent sat = clickOpens(zone, zone.findViewById(7), SatCategorySettingActivity.class);
		assertEquals(1, sat.getIntExtra("zoneId", 0));
		assertEquals(8, tabs.getCheckedRadioButtonId());
		assertEquals("SAT", ((RadioButton) zone.findViewById(7)).getText().toString());
		opensAndCloses(sat);
	}

	@Test
	public void settingsMenuShowsVersionAndOpensEachSettingsScreen() throws Exception {
		SettingsActivity settings = open(SettingsActivity.class, null).get();
		// The settings menu is expected to show the version text exactly as "Version : 1.0".
		assertEquals("Version : 1.0", ((TextView) settings.findViewById(R.id.versionTextView)).getText().toString());
		int[] buttons = { R.id.languagebtn, R.id.zonebtn, R.id.oldNetworkSettingbtn, R.id.networkSettingbtn,
				R.id.ddnsNetworkBtn, R.id.databaseBtn };
		Class<?>[] screens = { SelectLanguageActivity.class, ZoneSettingActivity.class, OldNetworkActivity.class,
				NetworkSettingActivity.class, DNSNetworkActivity.class, DatabaseUploadAndDownloadActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			opensAndCloses(clickOpens(settings, settings.findViewById(buttons[i]), screens[i]));
		}
	}

	@Test
	public void languageSaveStoresThePositionAndTheNextScreensShowIt() {
		SelectLanguageActivity first = open(SelectLanguageActivity.class, null).get();
		ListView list = (ListView) first.findViewById(R.id.languageList);
		// Position 3 is expected to be Spanish. Saving stores "es" under lang and 3 under lang_no.
		list.performItemClick(list.getChildAt(3), 3, 3);
		first.findViewById(R.id.SaveButton).performClick();
		assertEquals("es", app.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).getString("lang", null));
		assertEquals(3, app.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).getInt("lang_no", -1));
		// A freshly created settings screen reads the saved language, so its label becomes
		// "Idioma".
		SettingsActivity settings = open(SettingsActivity.class, null).get();
		assertEquals("Idioma", ((TextView) settings.findViewById(R.id.languagebtn)).getText().toString());

		SelectLanguageActivity next = open(SelectLanguageActivity.class, null).get();
		ListView languages = (ListView) next.findViewById(R.id.languageList);
		// Reopening the language list is expected to pre-check the saved position, 3.
		assertEquals(3, languages.getCheckedItemPosition());
		// Choosing position 0 and saving switches back, so the next settings screen shows
		// "Language".
		languages.performItemClick(languages.getChildAt(0), 0, 0);
		next.findViewById(R.id.SaveButton).performClick();
		settings = open(SettingsActivity.class, null).get();
		assertEquals("Language", ((TextView) settings.findViewById(R.id.languagebtn)).getText().toString());
	}

	@Test
	public void communityGridShowsEachEntryWithItsIcon() {
		CommunityActivity community = open(CommunityActivity.class, null).get();
		GridView grid = (GridView) community.findViewById(R.id.communityGridView);
		String[] labels = app.getResources().getStringArray(R.array.community_array);
		// The grid is expected to have 29 entries. The first entry's label matches the first
		// string of community_array.
		assertEquals(29, grid.getAdapter().getCount());
		TextView label = (TextView) grid.getChildAt(0).findViewById(R.id.zone_name_textView);
		assertEquals(labels[0], label.getText().toString());
		// The icon is checked through the background, not through an image drawable.
		assertNotNull(grid.getChildAt(0).findViewById(R.id.zone_image).getBackground());
	}
}
