/*
 * Builds the list for one zone from every stored system definition plus the IDs of the systems
 * already linked to that zone. The zone arrives as a serialized intent extra. Its link rows are
 * reduced to a list of system IDs, and the adapter gets the full definition list, those IDs and
 * the zone together.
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

import com.dorvitro.smarthomeg4.adapter.SystemInZoneSettingAdapter;
import com.dorvitro.smarthomeg4.business.SystemDefinition;
import com.dorvitro.smarthomeg4.business.SystemInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemDefinitionDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemInZoneDB;

import java.util.ArrayList;

public class SystemInZoneActivity extends Activity{
	
	private ArrayList<SystemDefinition> systemDefinitionsArrayList;
	private ArrayList<SystemInZone> systemInZonesArrayList;
    /**
     * Filled in onCreate with the system ID of each link row for the zone. It starts empty, so the
     * adapter gets an empty list when the zone has no links.
     */
    private ArrayList<Integer> systemInZoneId = new ArrayList<Integer>();
	private Zones zones;
	private ImageView backImageView;
	private TextView zoneNametext;
	
	private ListView systemInZoneListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_in_zone);
		
		backImageView = (ImageView)findViewById(R.id.backImageView);
		zoneNametext = (TextView)findViewById(R.id.zoneNametext);
		
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		Intent intent = getIntent();
		
		systemInZoneListView = (ListView)findViewById(R.id.systemInZoneListView);
		
		systemDefinitionsArrayList = new SystemDefinitionDB(SystemInZoneActivity.this).getAllSystemDefinition();
		
		// Nothing is bound unless at least one system definition exists and the intent carries a
		// zone. Otherwise the list stays empty and the title keeps its layout text.
		if(systemDefinitionsArrayList!=null && systemDefinitionsArrayList.size() > 0 && intent != null){
			zones = (Zones) intent.getSerializableExtra("zone");
			if(zones!=null){
				// Prepends the zone name to the title the layout already holds. For example, zone
				// "Kitchen" with layout text "Systems" gives "Kitchen Systems".
				zoneNametext.setText(zones.getZoneName()+" "+ zoneNametext.getText().toString());
			    systemInZonesArrayList = new SystemInZoneDB(SystemInZoneActivity.this).getSystemInZoneWithZoneID(zones.getZoneID());
			    
			    systemInZoneId.clear();
			    // A null result from the link query is treated as a zone with no links.
			    if(systemInZonesArrayList!=null){
			    	for(int i = 0;i<systemInZonesArrayList.size();i++){
			    		systemInZoneId.add(systemInZonesArrayList.get(i).getSystemID());
			    	}
			    }
			    
			    systemInZoneListView.setAdapter(new SystemInZoneSettingAdapter(SystemInZoneActivity.this, systemDefinitionsArrayList,systemInZoneId,zones));
			}
			
		}
	}

}
