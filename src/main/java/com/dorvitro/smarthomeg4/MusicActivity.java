/*
 * Music screen that hosts ZaudioRecordFrag in the content container when it starts and again
 * whenever the record tab is chosen. Each time it hides the zone-change icon and sets the title to
 * the record text. The icon's handler lists the zones linked to system 3, joining SystemInZoneDB
 * rows with ZonesDB lookups, and shows them in a multiple-choice dialog. onStop closes the shared
 * UDP socket in SmartSocketConnection and clears its static reference.
 */
package com.dorvitro.smarthomeg4;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.SystemInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;
import com.dorvitro.smarthomeg4.frag.ZaudioRecordFrag;
import com.dorvitro.smarthomeg4.udp_socket.SmartSocketConnection;

import java.util.ArrayList;

/**
 * @class it's manage the Record fragment and the Zaudio zone list dialog
 */
public class MusicActivity extends FragmentActivity {
	/**
	 * System id used to ask SystemInZoneDB for the zones that hold this system.
	 */
	private final int ZAUDIO_SYSTEM_ID=3;
	private ListView zoneList;
	
	private FragmentManager fragmentManager;
	private TextView zoneNametext;
	private ImageView mainImageViewChange,backImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_music);

		// initialize views and load default fragment(record)
		fragmentManager = getSupportFragmentManager();
		backImageView = (ImageView) findViewById(R.id.backImageView);
		mainImageViewChange = (ImageView) findViewById(R.id.mainImageViewChange);
		zoneNametext=(TextView)findViewById(R.id.zoneNametext);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace rather than add, so choosing the tab again swaps the container's fragment
		// instead of stacking another; the "record" tag identifies it in the manager.
		fragmentTransaction.replace(R.id.content, new ZaudioRecordFrag(), "record");
		fragmentTransaction.commit();
		mainImageViewChange.setVisibility(View.GONE);
		zoneNametext.setText(getString(R.string.record_text));
		mainImageViewChange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final ArrayList<SystemInZone> zones = new SystemInZoneDB(
						MusicActivity.this)
						.getSystemInZoneWithSystemID(ZAUDIO_SYSTEM_ID);
				final ArrayList<Zones> arr = new ArrayList<Zones>();
				ZonesDB zonesDb = new ZonesDB(MusicActivity.this);
				// Zone ids with no matching ZonesDB row are skipped, so three links with one
				// deleted zone give two list entries.
				for (int i = 0; i < zones.size(); i++) {
					Zones z = zonesDb.getZoneWithZoneID(zones.get(i)
							.getZoneID());
					if (z != null) 
					    arr.add(z);	
				}

				final Dialog dialog = new Dialog(MusicActivity.this);
				final WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.zaudio_album_list);
				final ListView albumListView = (ListView) dialog
						.findViewById(R.id.albumListView);
				Button okButton = (Button) dialog.findViewById(R.id.okBtn);
				Button cancelButton = (Button) dialog
						.findViewById(R.id.cancelBtn);
				// Changes the dialog window's attributes object so the dialog sizes to its
				// content.
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;

				// Each row shows the Zones object's toString text in text1, next to a checkbox.
				albumListView.setAdapter(new ArrayAdapter<Zones>(
						MusicActivity.this,
						android.R.layout.simple_list_item_multiple_choice,
						android.R.id.text1, arr));
				// Rows without focusable children let a tap toggle the row's check state.
				albumListView.setItemsCanFocus(false);
				albumListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

				okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						long[] items = albumListView.getCheckedItemIds();
						if (items.length > 0) {
							for (int i = 0; i < items.length; i++) 
							{
							}
						}
					}
				});

				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
				
			}
		});
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MusicActivity.this.finish();
			}
		});

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the record tab is handled; any other checked id leaves the current fragment
				// in place.
				switch (checkedId) {
				case R.id.main_tab_record:
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.content,
							new ZaudioRecordFrag(), "record");
					fragmentTransaction.commit();
                    mainImageViewChange.setVisibility(View.GONE);
                    zoneNametext.setText(getString(R.string.record_text));
					break;
				}
			}
		});
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		// Closes the socket only if IsSocketClose reports it open, but always clears the static
		// reference, so the next user must create a new socket.
		if(!SmartSocketConnection.IsSocketClose())
			SmartSocketConnection.moUDPSocket.close();
		SmartSocketConnection.moUDPSocket = null;
	}
}
