/*
 * Reuses the item-editing layout to let the user choose an icon for one zone. The title is
 * replaced with a zone-specific prompt, and the list is filled by an adapter built around the zone
 * passed in the intent.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.adapter.ZoneIconChangeAdapter;
import com.dorvitro.smarthomeg4.business.Zones;

public class ZoneIconFromIconLibActivity extends Activity {

	private ListView itemListView;
	private Zones zone;
	private TextView nametext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
   this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_device_item);

		ImageView backImageView = (ImageView) this 	.findViewById(R.id.backImageView);

		nametext = (TextView) this.findViewById(R.id.nametext);
		nametext.setText(getString(R.string.choos_icon_for_zone));

		itemListView = (ListView) this.findViewById(R.id.itemListView);

		// The back image only finishes this screen, returning to the caller without a result.
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		Intent intent = getIntent();
		if(intent!=null){
			// The zone extra is not checked, so if it is absent the adapter is built with a null
			// zone.
			zone = (Zones) intent.getSerializableExtra("zone");
			itemListView.setAdapter(new ZoneIconChangeAdapter(ZoneIconFromIconLibActivity.this,zone));
		}
	}
}
