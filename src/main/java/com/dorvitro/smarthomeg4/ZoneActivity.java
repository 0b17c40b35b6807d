package com.dorvitro.smarthomeg4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.SystemInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemInZoneDB;
import com.dorvitro.smarthomeg4.frag.AppleTVFragment;
import com.dorvitro.smarthomeg4.frag.TVFragment;

/**
 * A zone's screen: one tab for each of the zone's systems that has a screen. TV and Apple TV show
 * their remote in the content container; SAT opens the SAT categories of the zone.
 */
public class ZoneActivity extends FragmentActivity implements OnClickListener {
	/**
	 * SystemDefinition IDs; each is also the view id of its tab.
	 */
	private final int TV = 5, SAT = 7, APPLE_TV = 8;
	private Zones zone;
	private RadioGroup tabGroup;
	private int shownTab = View.NO_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zone);

		zone = (Zones) getIntent().getSerializableExtra("zone");
		((TextView) findViewById(R.id.zoneNametext)).setText(zone.getZoneName());
		findViewById(R.id.backImageView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tabGroup = (RadioGroup) findViewById(R.id.zone_tab_group);
		for (SystemInZone system : new SystemInZoneDB(this).getSystemInZoneWithZoneID(zone.getZoneID())) {
			int id = system.getSystemID();
			if ((id == TV || id == SAT || id == APPLE_TV) && tabGroup.findViewById(id) == null) {
				RadioButton tab = new RadioButton(this);
				tab.setId(id);
				tab.setText(id == TV ? R.string.zone_tab_tv : id == SAT ? R.string.zone_tab_sat : R.string.zone_tab_apple_tv);
				tab.setOnClickListener(this);
				tabGroup.addView(tab);
			}
		}

		if (savedInstanceState == null) {
			// the first tab with a remote is shown at once
			for (int i = 0; i < tabGroup.getChildCount(); i++) {
				if (tabGroup.getChildAt(i).getId() != SAT) {
					tabGroup.getChildAt(i).performClick();
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == SAT) {
			Intent intent = new Intent(this, SatCategorySettingActivity.class);
			intent.putExtra("zoneId", zone.getZoneID());
			startActivity(intent);
			// the content still shows the remote of the last tab
			tabGroup.check(shownTab);
		} else {
			Fragment fragment = v.getId() == TV ? new TVFragment(zone) : new AppleTVFragment(zone);
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
			shownTab = v.getId();
		}
	}
}
