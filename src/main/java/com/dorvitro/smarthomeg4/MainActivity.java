/*
 * onResume reads all zones from ZonesDB and splits them into pages of nine. Each page is a
 * ZoneGridFragment that gets its zones as a serialized list in its arguments. The ViewPager gets a
 * new adapter each time, and the page that was showing is kept. All seven menu buttons share this
 * activity's onClick, which maps the view id to the screen to start.
 */
package com.dorvitro.smarthomeg4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.dorvitro.smarthomeg4.adapter.ZoneViewFlowAdapter;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;
import com.dorvitro.smarthomeg4.frag.ZoneGridFragment;

import java.util.ArrayList;

/**
 * The start screen: the zones in pages of a grid, and one button for each menu screen. The pages
 * are built again in onResume, so changes made in zone setup show on return.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Example: 20 zones give pages starting at 0, 9 and 18, holding 9, 9 and 2 zones.
	 */
	private static final int ZONES_PER_PAGE = 9;
	private ViewPager zoneViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		zoneViewPager = (ViewPager) findViewById(R.id.zoneViewPager);
		int[] menuButtons = { R.id.securityBtn, R.id.musicBtn, R.id.scheduleBtn, R.id.cameraBtn,
				R.id.communityBtn, R.id.applianceScheduleBtn, R.id.settingsBtn };
		for (int id : menuButtons) {
			// All seven buttons use this activity as their listener; onClick tells them apart by
			// view id.
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The zones are read on each resume. An empty list gives no pages.
		ArrayList<Zones> zones = new ZonesDB(this).getAllZones();
		ArrayList<ZoneGridFragment> pages = new ArrayList<ZoneGridFragment>();
		for (int i = 0; i < zones.size(); i += ZONES_PER_PAGE) {
			Bundle args = new Bundle();
			// subList returns a view that is not Serializable, so it is copied into a new
			// ArrayList before going into the bundle. Math.min stops the last page at the end of
			// the list.
			args.putSerializable("zones", new ArrayList<Zones>(zones.subList(i, Math.min(i + ZONES_PER_PAGE, zones.size()))));
			ZoneGridFragment page = new ZoneGridFragment();
			page.setArguments(args);
			pages.add(page);
		}
		// setAdapter moves the pager back to the first page, so the current page is read before
		// and set again after. If there are now fewer pages, ViewPager limits the index to the
		// last one.
		int currentPage = zoneViewPager.getCurrentItem();
		zoneViewPager.setAdapter(new ZoneViewFlowAdapter(getSupportFragmentManager(), pages));
		zoneViewPager.setCurrentItem(currentPage);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		// Each case matches one id from menuButtons.
		switch (v.getId()) {
		case R.id.securityBtn:
			screen = SecurityActivity.class;
			break;
		case R.id.musicBtn:
			screen = MusicActivity.class;
			break;
		case R.id.scheduleBtn:
			screen = ScheduleActivity.class;
			break;
		case R.id.cameraBtn:
			screen = CameraActivity.class;
			break;
		case R.id.communityBtn:
			screen = CommunityActivity.class;
			break;
		case R.id.applianceScheduleBtn:
			screen = ApplianceSchedualeActivity.class;
			break;
		case R.id.settingsBtn:
			screen = SettingsActivity.class;
			break;
		}
		startActivity(new Intent(this, screen));
	}
}
