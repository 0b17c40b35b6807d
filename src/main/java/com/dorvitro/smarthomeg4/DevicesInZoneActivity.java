/*
 * Lists the devices of one system type inside one zone and opens the tapped device for editing.
 * onCreate reads the system type and the zone from the launching Intent, then wires the back
 * button and the row clicks. onResume picks the database helper for that system type, loads the
 * zone's devices into the matching list field and binds that list to the ListView. The click
 * handler reads the same list by row position and forwards the item, the system type and the zone
 * to EditDeviceItemActivity. Because the loading happens in onResume, the list is fetched again
 * whenever the activity returns to the foreground, including after the edit screen closes.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.AppleTVInZone;
import com.dorvitro.smarthomeg4.business.DVDInZone;
import com.dorvitro.smarthomeg4.business.FanInZone;
import com.dorvitro.smarthomeg4.business.HVACInZone;
import com.dorvitro.smarthomeg4.business.LightInZone;
import com.dorvitro.smarthomeg4.business.MoodInZone;
import com.dorvitro.smarthomeg4.business.ProjectorInZone;
import com.dorvitro.smarthomeg4.business.SATInZone;
import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.business.TVInZone;
import com.dorvitro.smarthomeg4.business.ZaudioInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.AppleTVInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.DVDInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.FanInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.HVACInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.LightInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.MoodInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ProjectorInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SATInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.TVInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZaudioInZoneDB;

import java.util.ArrayList;

public class DevicesInZoneActivity extends Activity{
    private Zones zone;
    /**
     * Selects which of the eleven list fields, database helpers and extra keys are used, with
     * values 1 to 11. It keeps 1 when the launching Intent carries no "systemId" extra.
     */
    private int systemType=1;
    private TextView nametext;
    private ListView devicesInZoneListView;

    /**
     * onResume fills only the list that matches systemType, so the others stay null. The click
     * handler reads from that same list, which keeps row positions aligned with the adapter's
     * items.
     */
    private ArrayList<LightInZone> lightInZonesArrayList;
    private ArrayList<SATInZone> satInZonesArrayList;
    private ArrayList<AppleTVInZone> appleTvInZonesArrayList;
    private ArrayList<DVDInZone> dvdInZonesArrayList;
    private ArrayList<FanInZone> fanInZonesArrayList;
    private ArrayList<HVACInZone> hvacInZonesArrayList;
    private ArrayList<MoodInZone> moodInZonesArrayList;
    private ArrayList<ProjectorInZone> projectorInZonesArrayList;
    private ArrayList<TVInZone> tvInZonesArrayList;
    private ArrayList<ShadesInZone> shadesInZonesArrayList;
    private ArrayList<ZaudioInZone> zaudioInZonesArrayList;
    private final int EDIT_MODE = 1;
    private final  int ADD_MODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView, otherwise Android throws when the window
        // feature is requested.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_devices_in_zone);
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns no result, so control goes back to whatever
                // activity launched it.
                finish();
            }
        });
        nametext = (TextView) findViewById(R.id.nametext);
        devicesInZoneListView = (ListView) findViewById(R.id.devicesInZoneListView);
        Intent intent = getIntent();
        // getIntExtra falls back to 1 when "systemId" is absent, and getSerializableExtra yields
        // null when "zone" is absent. onResume calls zone.getZoneID(), so callers must supply a
        // zone.
        if (intent !=null){
            systemType = intent.getIntExtra("systemId",1);
            // The serialized extra is cast straight to Zones, so the sender must put a Zones
            // instance under the "zone" key.
            zone = (Zones) intent.getSerializableExtra("zone");
        }


        // The listener is registered here, but the lists are only filled in onResume. Rows exist
        // only after an adapter is set, so a click always finds its list already loaded.
        devicesInZoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DevicesInZoneActivity.this,EditDeviceItemActivity.class);
                // The edit screen receives the type under "systemType", while this screen reads it
                // from "systemId".
                intent.putExtra("systemType",systemType);
                intent.putExtra("zone",zone);

               // This switch mirrors the one in onResume, and each type uses its own extra key.
               // For example, tapping the third row with systemType 5 sends
               // tvInZonesArrayList.get(2) under "tv". A type outside 1 to 11 adds no device extra
               // but still starts the edit screen.
               switch (systemType){
                   case 1:
                   {
                       intent.putExtra("light", lightInZonesArrayList.get(position));
                       break;
                   }
                   case 2:
                   {
                       intent.putExtra("hvac", hvacInZonesArrayList.get(position));
                       break;
                   }
                   case 3:
                   {
                       intent.putExtra("zaudio", zaudioInZonesArrayList.get(position));
                       break;
                   }
                   case 4:
                   {
                       intent.putExtra("shade", shadesInZonesArrayList.get(position));
                       break;
                   }
                    case 5:
                        {
                            intent.putExtra("tv", tvInZonesArrayList.get(position));
                            break;
                        }
                    case 6:
                        {
                            intent.putExtra("dvd", dvdInZonesArrayList.get(position));
                            break;
                        }
                    case 7:
                        {
                            intent.putExtra("sat", satInZonesArrayList.get(position));
                            break;
                        }
                    case 8:
                        {
                            // The receiving screen must read this item under the key exactly as
                            // spelled here.
                            intent.putExtra("appel", appleTvInZonesArrayList.get(position));
                            break;
                        }
                    case 9:
                        {
                            intent.putExtra("projector", projectorInZonesArrayList.get(position));
                            break;
                        }
                    case 10:
                        {
                            intent.putExtra("mood", moodInZonesArrayList.get(position));
                            break;
                        }
                    case 11:
                        {
                            intent.putExtra("fan", fanInZonesArrayList.get(position));
                            break;
                        }

               }
                // The activity is started without requesting a result. Edits made there show up
                // here because onResume reloads the list when this activity resumes.
                startActivity(intent);


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each case sets the header title, builds its database helper with this activity as
        // context and queries by the zone's ID. It stores the result in the type's field, then
        // replaces the ListView adapter with a fresh one. simple_list_item_1 shows each item's
        // toString() value as one text row. A type outside 1 to 11 matches no case, so the title
        // and list stay as they were.
        switch (systemType){
            case 1:{
                nametext.setText(getString(R.string.light_setting));
                // Assigning the field before building the adapter lets the click handler and the
                // adapter share one list instance. That way position n in the ListView is element
                // n here.
                lightInZonesArrayList =new LightInZoneDB(DevicesInZoneActivity.this).getLightInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<LightInZone> arrayAdapter= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lightInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapter);
                break;
            }
            case 2:{
                nametext.setText(getString(R.string.hvac_setting));
                // The query method names differ from case to case ("WithZone", "WithZoneID",
                // "WithZoneId"), so each call must use the exact name its helper declares.
                hvacInZonesArrayList = new HVACInZoneDB(this).getHVACInZoneWithZone(zone.getZoneID());
                ArrayAdapter<HVACInZone> arrayAdapterhvac= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hvacInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterhvac);
                break;
            }
            case 3:{
                nametext.setText(getString(R.string.zaudio_setting));
                zaudioInZonesArrayList =new ZaudioInZoneDB(DevicesInZoneActivity.this).getZaudioInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<ZaudioInZone> arrayAdapterzaudio= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, zaudioInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterzaudio);
                break;
            }
            case 4:{
                nametext.setText(getString(R.string.shades_setting));
                shadesInZonesArrayList =new ShadesInZoneDB(DevicesInZoneActivity.this).getShadesInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<ShadesInZone> arrayAdaptershades= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shadesInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdaptershades);
                break;
            }
            case 5:{
                nametext.setText(getString(R.string.tv_setting));
                tvInZonesArrayList =new TVInZoneDB(DevicesInZoneActivity.this).getTVInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<TVInZone> arrayAdapterTV= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tvInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterTV);
                break;
            }
            case 6:{
                nametext.setText(getString(R.string.dvd_setting));
                dvdInZonesArrayList=new DVDInZoneDB(DevicesInZoneActivity.this).getDVDInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<DVDInZone> arrayAdapterDVD= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dvdInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterDVD);
                break;
            }
            case 7:{
                nametext.setText(getString(R.string.sat_setting));
                satInZonesArrayList = new SATInZoneDB(DevicesInZoneActivity.this).getSATInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<SATInZone> arrayAdapterSAT= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, satInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterSAT);
                break;
            }
            case 8:{
                nametext.setText(getString(R.string.appel_setting));
                // The Apple TV helper exposes this query under the name
                // getAllAppelTVINZoneWithZoneID, and it is called as written.
                appleTvInZonesArrayList = new AppleTVInZoneDB(DevicesInZoneActivity.this).getAllAppelTVINZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<AppleTVInZone> arrayAdapterApple= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, appleTvInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterApple);
                break;
            }
            case 9:{
                nametext.setText(getString(R.string.projector_setting));
                projectorInZonesArrayList = new ProjectorInZoneDB(DevicesInZoneActivity.this).getProjectorInZoneWithZoneID(zone.getZoneID());
                ArrayAdapter<ProjectorInZone> arrayAdapterProjector= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, projectorInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterProjector);
                break;
            }
            case 10:{
                // The title resource is named moodes_seeting, and it is referenced by that exact
                // name.
                nametext.setText(getString(R.string.moodes_seeting));
                moodInZonesArrayList = new MoodInZoneDB(DevicesInZoneActivity.this).getMoodInZoneWithZoneId(zone.getZoneID());
                ArrayAdapter<MoodInZone> arrayAdapterMood= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, moodInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterMood);
                break;
            }
            case 11:{
                nametext.setText(getString(R.string.fan_setting));
                // The fan list is loaded fresh on every resume, just like the others. Any rows
                // added or removed on the edit screen therefore appear once the user comes back.
                fanInZonesArrayList = new FanInZoneDB(DevicesInZoneActivity.this).getFanInZoneWithZone(zone.getZoneID());
                ArrayAdapter<FanInZone> arrayAdapterFan= new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fanInZonesArrayList);
                devicesInZoneListView.setAdapter(arrayAdapterFan);
                break;
            }
        }
    }
}
