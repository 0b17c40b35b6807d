/*
 * Builds a new schedule on one screen. The position picked in controlled_item_spinner becomes a
 * system id. For every position except 0, the zones containing that system fill the zone spinner,
 * and picking a zone loads that zone's items of the chosen kind into itemListView. Position 0
 * hides the zone controls and lists every macro instead. The frequency spinner only shows or hides
 * the weekly button. Save stores a Schedules holding the name, an enabled flag and the chosen
 * zone's id.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.adapter.ScheduleLightsAdapterItem;
import com.dorvitro.smarthomeg4.adapter.ScheduleMacroAdapter;
import com.dorvitro.smarthomeg4.adapter.ScheduleMoodInZoneAdapter;
import com.dorvitro.smarthomeg4.adapter.ScheduleShadesAdapter;
import com.dorvitro.smarthomeg4.business.HVACInZone;
import com.dorvitro.smarthomeg4.business.LightInZone;
import com.dorvitro.smarthomeg4.business.MacroButton;
import com.dorvitro.smarthomeg4.business.MoodInZone;
import com.dorvitro.smarthomeg4.business.Schedules;
import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.business.SystemInZone;
import com.dorvitro.smarthomeg4.business.ZaudioInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.HVACInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.LightInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.MacroButtonDB;
import com.dorvitro.smarthomeg4.database.dbconnection.MoodInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SchedulesDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZaudioInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import java.util.ArrayList;

public class AddNewScheduleActivity extends Activity {
	
	/**
	 * Created once in onCreate and filled only when save is tapped.
	 */
	private Schedules schedules;
	
	private Button dateTimeButton, weeklyButton, saveButton;
	private Spinner frequencySpinner, zoneSpinner, controlled_item_spinner;
	private CheckBox alarm_checkBoox;
	private EditText scheduleNameEditText;
	private TextView zoneTextView;
	private ListView itemListView;
	
	/**
	 * Set by the kind spinner's listener and read later by the zone spinner's listener to decide
	 * which list to load, so the two listeners share state through this field.
	 */
	private int currentSystemId;
	
	/**
	 * System ids passed to getSystemInZoneWithSystemID and compared in the zone listener. The kind
	 * spinner maps positions onto them: 0 gives MACRO, 1 MOODS, 2 LIGHT, 3 HVAC, 4 MUSIC and 5
	 * SHADES.
	 */
	private final int LIGHT = 1;
	private final int HVAC = 2;
	private final int MUSIC = 3;
	private final int SHADES = 4;
	private final int MOODS = 10;
	private final int MACRO = 0;
	
	/**
	 * The zone last picked in the zone spinner. It stays null until a zone is picked, and save
	 * uses it only when it is non-null.
	 */
	private Zones zone;
	/**
	 * This same list instance backs every zoneAdapter built below, so it is cleared and refilled
	 * in place on each kind selection.
	 */
	private ArrayList<Zones> zonesArrayList = new ArrayList<Zones>();
	private ArrayList<LightInZone> lightsOnZoneArrayList = new ArrayList<LightInZone>();
	private ArrayAdapter<Zones> zoneAdapter;
	private ArrayList<SystemInZone> systemsInZoneArrayList;
	private ArrayList<HVACInZone> hvacArrayList = new ArrayList<HVACInZone>();
	private ArrayList<MoodInZone> moodInZoneArrayList = new ArrayList<MoodInZone>();
	private ArrayList<MacroButton> macroArrayList = new ArrayList<MacroButton>();
	private ArrayList<ZaudioInZone> zaudioInZoneArrayList = new ArrayList<ZaudioInZone>();
	private ArrayList<ShadesInZone> shadesInZoneArrayList = new ArrayList<ShadesInZone>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_add_new_schedule);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddNewScheduleActivity.this.finish();
			}
		});
		
		schedules = new Schedules();
		
		itemListView = (ListView)findViewById(R.id.itemListView);
		
		zoneTextView = (TextView)findViewById(R.id.textView3);
		scheduleNameEditText = (EditText)findViewById(R.id.scheduleNameEditText);
		controlled_item_spinner = (Spinner)findViewById(R.id.controlled_item_spinner);
		zoneSpinner = (Spinner)findViewById(R.id.zoneSpinner);
		frequencySpinner = (Spinner)findViewById(R.id.frequencySpinner);
		dateTimeButton = (Button)findViewById(R.id.dateTimeButton);
		saveButton = (Button)findViewById(R.id.saveButton);
		weeklyButton = (Button)findViewById(R.id.weeklyButton);
		
		alarm_checkBoox = (CheckBox)findViewById(R.id.alarm_checkBoox);
		
		// Sets the starting visibility from the spinner's current position before any listener is
		// attached. Position 0 hides the zone spinner and its label.
		if(controlled_item_spinner.getSelectedItemPosition() == 0){
			zoneSpinner.setVisibility(View.GONE);
			zoneTextView.setVisibility(View.GONE);
		} else {
			zoneSpinner.setVisibility(View.VISIBLE);
			zoneTextView.setVisibility(View.VISIBLE);
		}
		
		controlled_item_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position != 0){
					zoneSpinner.setVisibility(View.VISIBLE);
					zoneTextView.setVisibility(View.VISIBLE);
					
					// Reset to 0 first, so a position above 5 leaves it equal to MACRO. For
					// example, position 1 sets it to 10 and position 3 sets it to 2.
					currentSystemId = 0;
					if(position == 1){
						currentSystemId = MOODS;
					} else if(position == 2){
						currentSystemId = LIGHT;
					} else if(position == 3){
						currentSystemId = HVAC;
					} else if(position == 4){
						currentSystemId = MUSIC;
					} else if(position == 5){
						currentSystemId = SHADES;
					}
					
					// For each system-in-zone row with this id, the row's zone id is resolved
					// through ZonesDB. Lookups that are null or empty are skipped. Two rows with
					// the same zone id add that zone to the spinner twice.
					systemsInZoneArrayList = new SystemInZoneDB(AddNewScheduleActivity.this).getSystemInZoneWithSystemID(currentSystemId);
					
					zonesArrayList.clear();
					for(int i=0; i<systemsInZoneArrayList.size(); i++){
						ArrayList<Zones> arr = new ZonesDB(AddNewScheduleActivity.this).getZonesWithZoneID(systemsInZoneArrayList.get(i).getZoneID());
						if(arr != null && arr.size() > 0){
							zonesArrayList.addAll(arr);
						}
					}
					
					// The spinner rows come from ArrayAdapter, which shows the toString of each
					// Zones.
					zoneAdapter = new ArrayAdapter<Zones>(AddNewScheduleActivity.this, android.R.layout.simple_spinner_item, zonesArrayList);
					zoneSpinner.setAdapter(zoneAdapter);
				} else {
					zoneSpinner.setVisibility(View.GONE);
					zoneTextView.setVisibility(View.GONE);
					
					// Macros are not tied to a zone, so the item list is filled directly with
					// every macro button and the zone spinner is hidden.
					currentSystemId = MACRO;
					macroArrayList = new MacroButtonDB(AddNewScheduleActivity.this).getAllMacroButton();
					
					itemListView.setAdapter(new ScheduleMacroAdapter(AddNewScheduleActivity.this, macroArrayList));
				}
				
				// A new listener is registered on every kind selection and replaces the previous
				// one. It reads currentSystemId when a zone is picked, not when the listener is
				// created.
				zoneSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The position indexes zonesArrayList, the list shown by the spinner.
						// Example: with currentSystemId 1, the LIGHT branch loads that zone's
						// lights into ScheduleLightsAdapterItem. With MACRO, no branch matches and
						// the list is left as it was.
						zone = zonesArrayList.get(position);
						if(currentSystemId == LIGHT){
							lightsOnZoneArrayList = new LightInZoneDB(AddNewScheduleActivity.this).getLightInZoneWithZoneID(zonesArrayList.get(position).getZoneID());
							itemListView.setAdapter(new ScheduleLightsAdapterItem(AddNewScheduleActivity.this, lightsOnZoneArrayList));
						} else if(currentSystemId == MOODS){
							moodInZoneArrayList = new MoodInZoneDB(AddNewScheduleActivity.this).getMoodInZoneWithZoneId(zonesArrayList.get(position).getZoneID());
							itemListView.setAdapter(new ScheduleMoodInZoneAdapter(AddNewScheduleActivity.this, moodInZoneArrayList));
						} else if(currentSystemId == HVAC){
							// HVAC and music rows use a plain ArrayAdapter, so each row shows the
							// item's toString.
							hvacArrayList = new HVACInZoneDB(AddNewScheduleActivity.this).getHVACInZoneWithZone(zonesArrayList.get(position).getZoneID());
							itemListView.setAdapter(new ArrayAdapter<HVACInZone>(AddNewScheduleActivity.this, android.R.layout.simple_list_item_1, hvacArrayList));
						} else if(currentSystemId == SHADES){
							shadesInZoneArrayList = new ShadesInZoneDB(AddNewScheduleActivity.this).getShadesInZoneWithZoneID(zonesArrayList.get(position).getZoneID());
							itemListView.setAdapter(new ScheduleShadesAdapter(AddNewScheduleActivity.this, shadesInZoneArrayList));
						} else if(currentSystemId == MUSIC){
							zaudioInZoneArrayList = new ZaudioInZoneDB(AddNewScheduleActivity.this).getZaudioInZoneWithZoneID(zonesArrayList.get(position).getZoneID());
							itemListView.setAdapter(new ArrayAdapter<ZaudioInZone>(AddNewScheduleActivity.this, android.R.layout.simple_list_item_1, zaudioInZoneArrayList));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Positions 0 and 1 hide the weekly button with INVISIBLE, which keeps its space in the
		// layout. The zone controls use GONE, which removes theirs.
		if(frequencySpinner.getSelectedItemPosition() == 0 || frequencySpinner.getSelectedItemPosition() == 1){
			weeklyButton.setVisibility(View.INVISIBLE);
		} else {
			weeklyButton.setVisibility(View.VISIBLE);
		}
		frequencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position == 0 || position == 1){
					weeklyButton.setVisibility(View.INVISIBLE);
				} else {
					weeklyButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The schedule is stored, and the screen closed, only when a name is typed.
				if(scheduleNameEditText.getText().toString() != null && !scheduleNameEditText.getText().toString().equals("")){
					// There is no trimming, so a name made only of spaces passes the check above
					// and is stored as typed.
					schedules.setScheduleName(scheduleNameEditText.getText().toString());
					schedules.setEnabledSchedule(true);
					
					// When no zone was ever picked, the zone id on the schedule is left unset.
					if(zone != null){
						schedules.setZoneID(zone.getZoneID());
					}
					// The screen closes right after the insert call, without looking at what the
					// insert returns.
					new SchedulesDB(AddNewScheduleActivity.this).insertSchedule(schedules);
					finish();
				}
			}
		});
	}
}
