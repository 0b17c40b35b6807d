/*
 * Shows the editable properties of one smart-home device or mood in a zone and opens
 * EditDeviceDataActivity to change one of them. onCreate reads systemType and the matching
 * serialized object from the launching Intent. onResume turns that object into parallel label and
 * value rows and attaches a fresh adapter. A tapped row is mapped by position to one of the public
 * edit codes, which is sent with systemType, zone and the object before this screen finishes. The
 * row order built in onResume must match the position switch in the click listener, or a tap edits
 * the wrong property.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dorvitro.smarthomeg4.business.ShadesCommands;
import com.dorvitro.smarthomeg4.business.ShadesInZone;
import com.dorvitro.smarthomeg4.business.TVInZone;
import com.dorvitro.smarthomeg4.business.ZaudioInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesCommandsDB;

import java.util.ArrayList;

/**
 * Only the field matching systemType is filled from the Intent; the other device fields stay null
 * for the life of the activity.
 */
public class EditDeviceItemActivity extends Activity {
	private TextView nametext;
	private ListView itemListView;
	/**
	 * labels and values are parallel lists where index i in both describes row i; the adapter
	 * reads both by the same position, so they must grow together and have equal length.
	 */
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayList<String> values = new ArrayList<String>();

	private Zones zone;
	private LightInZone light;
	private HVACInZone hvac;
	private ZaudioInZone zaudio;
	private ShadesInZone shade;
	private Intent intent;
	/**
	 * Selects the device kind: 1 light, 2 HVAC, 3 zone audio, 4 shades, 5 TV, 6 DVD, 7 SAT, 8
	 * Apple TV, 9 projector, 10 mood, 11 fan; any other value fills no rows.
	 */
	private int systemType;
	/**
	 * Edit codes sent as the "edit" extra to name the property picked; each code is a distinct int
	 * from 1 to 11, and several device kinds share SUBNET_ID, DEVICE_ID and DEVICE_NAME.
	 */
	public static final int SUBNET_ID = 1;
	public static final int DEVICE_ID = 2;
	public static final int CHANNEL_NO = 3;
	public static final int CAN_DIM = 4;
	public static final int LIGHT_TYPE = 5;
	public static final int DEVICE_NAME = 6;
	public static final int AC_NO = 7;
	public static final int AC_TYPE = 8;
	public static final int AC_SYNC = 9;
	public static final int MOOD_ICON = 10;
	public static final int FAN_TYPE_ID = 11;
	private MoodInZone mood;
	private TVInZone tv;
	private DVDInZone dvd;
	private SATInZone sat;
	private AppleTVInZone appel;
	private ProjectorInZone projector;
	private FanInZone fan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove notification bar
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView, since Android rejects window features
		// once content has been added.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_device_item);
		
		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		nametext = (TextView) findViewById(R.id.nametext);
		itemListView = (ListView) findViewById(R.id.itemListView);

		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		intent = getIntent();
		if (intent != null) {
			// A missing "systemType" extra falls back to 1, so the screen treats the object as a
			// light.
			systemType = intent.getIntExtra("systemType", 1);
			zone = (Zones) intent.getSerializableExtra("zone");
			labels.clear();
			values.clear();
			// Each case sets the title and deserializes only the one object whose extra key
			// matches the kind.
			switch (systemType) {
			case 1:
				nametext.setText(this.getString(R.string.light_setting));
				light = (LightInZone) intent.getSerializableExtra("light");
				break;
			case 2:
				nametext.setText(this.getString(R.string.hvac_setting));
				hvac = (HVACInZone) intent.getSerializableExtra("hvac");
				break;
			case 3:
				nametext.setText(this.getString(R.string.zaudio_setting));
				zaudio = (ZaudioInZone) intent.getSerializableExtra("zaudio");
				break;
			case 4:
				nametext.setText(this.getString(R.string.shades_setting));
				shade = (ShadesInZone) intent.getSerializableExtra("shade");
				break;
			case 5:
				nametext.setText( this.getString(R.string.tv_setting));
				tv = (TVInZone) intent.getSerializableExtra("tv");
				break;
			case 6:
				nametext.setText(this.getString(R.string.dvd_setting));
				dvd = (DVDInZone) intent.getSerializableExtra("dvd");
				break;
			case 7:
				nametext.setText( this.getString(R.string.sat_setting));
				sat = (SATInZone) intent.getSerializableExtra("sat");
				break;
			case 8:
				nametext.setText( this.getString(R.string.appel_setting));
				appel = (AppleTVInZone) intent.getSerializableExtra("appel");
				break;
			case 9:
				nametext.setText(this.getString(R.string.projector_setting));
				projector = (ProjectorInZone) intent.getSerializableExtra("projector");
				break;
				
			case 10:
				nametext.setText(this.getString(R.string.moodes_seeting));
				mood = (MoodInZone) intent.getSerializableExtra("mood");
				break;
			case 11:
				nametext.setText(this.getString(R.string.fan_setting));
				fan = (FanInZone) intent.getSerializableExtra("fan");
				break;
				
			default:
				break;
			}

			// The lists were just cleared, so this first adapter shows no rows; onResume, which
			// runs after onCreate, fills them and sets a new adapter.
			itemListView.setAdapter(new EditDeviceItemAdapter(this));
			
			itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Builds the editor Intent; systemType and zone are forwarded so the editor
					// gets the same context this screen received.
					Intent intent = new Intent(EditDeviceItemActivity.this,
							EditDeviceDataActivity.class);
					intent.putExtra("systemType", systemType);
					intent.putExtra("zone", zone);
					// Each kind forwards its object under the same key it was read with and maps
					// the row position to an edit code; a position with no case adds no "edit"
					// extra. Example: for a light, row 4 ("Can Dim") sends CAN_DIM, which is 4.
					switch (systemType) {
					    case 8: // Apple TV
					    	intent.putExtra("appel", appel);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							default:
								break;
							}
					    	break;
					    case 6: // DVD
					    	intent.putExtra("dvd", dvd);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							default:
								break;
							}
					    	break;
					    case 11: // fan
					    	intent.putExtra("fan", fan);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							case 3:
								intent.putExtra("edit", CHANNEL_NO);
								break;
							case 4:
								
								// Row 4 for a fan is "Fan Type ID" in onResume, so it maps to
								// FAN_TYPE_ID (11).
								intent.putExtra("edit", FAN_TYPE_ID);
		
								break;
							default:
								break;
							}
					    	break;
					    case 2: // HVAC
					    	intent.putExtra("hvac", hvac);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							case 3:
								// HVAC rows 3 to 5 map to AC_NO, AC_TYPE and AC_SYNC, in the same
								// order onResume adds AC Number, AC Type ID and AC Sync No.
								intent.putExtra("edit", AC_NO);
								break;
							case 4:
								intent.putExtra("edit", AC_TYPE);
								break;
							case 5:
								intent.putExtra("edit", AC_SYNC);
								break;
								default:
							break;
							}
					    	break;
					case 1: // light
						intent.putExtra("light", light);
						switch (position) {
						case 0://DEVICE_NAME
							intent.putExtra("edit", DEVICE_NAME);
							break;
						case 1:
							intent.putExtra("edit", SUBNET_ID);
							break;
						case 2:
							intent.putExtra("edit", DEVICE_ID);
							break;
						case 3:
							intent.putExtra("edit", CHANNEL_NO);
							break;
						case 4:
							intent.putExtra("edit", CAN_DIM);
							break;
						case 5:
							intent.putExtra("edit", LIGHT_TYPE);
							break;
						default:
							break;
						
						}
						break;
					case 10: // light mood
			
						// A mood has only two rows, name and icon, so position 1 sends MOOD_ICON
						// instead of SUBNET_ID.
						intent.putExtra("mood", mood);
						switch (position) {
						case 0://Mood_NAME
							intent.putExtra("edit", DEVICE_NAME);
							break;
						case 1:
							intent.putExtra("edit", MOOD_ICON);
							break;
						default:
							break;
						
						}
						break;
					case 9: // projector
						intent.putExtra("projector", projector);
						switch (position) {
						case 0:
							intent.putExtra("edit", DEVICE_NAME);
							break;
						case 1:
							intent.putExtra("edit", SUBNET_ID);
							break;
						case 2:
							intent.putExtra("edit", DEVICE_ID);
							break;
						default:
							break;
						
						}
						break;					
					case 7: // SAT
					    	intent.putExtra("sat", sat);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							default:
								break;
							}
					    	break;
					case 4: // shades
						// Shade rows exist only when onResume found a ShadesCommands record, so
						// with none the list is empty and this branch is never reached.
						intent.putExtra("shade", shade);
						switch (position) {
						case 0://DEVICE_NAME
							intent.putExtra("edit", DEVICE_NAME);
							break;
						case 1:
							intent.putExtra("edit", SUBNET_ID);
							break;
						case 2:
							intent.putExtra("edit", DEVICE_ID);
							break;
						default:
							break;
						
						}
					    	break;	
					case 5: // TV
					    	intent.putExtra("tv", tv);
					    	switch (position) {
							case 0://DEVICE_NAME
								intent.putExtra("edit", DEVICE_NAME);
								break;
							case 1:
								intent.putExtra("edit", SUBNET_ID);
								break;
							case 2:
								intent.putExtra("edit", DEVICE_ID);
								break;
							default:
								break;
							}
					    	break;
					case 3: // zone audio
						intent.putExtra("zaudio", zaudio);
						switch (position) {
						case 0://DEVICE_NAME
							intent.putExtra("edit", DEVICE_NAME);
							break;
						case 1:
							intent.putExtra("edit", SUBNET_ID);
							break;
						case 2:
							intent.putExtra("edit", DEVICE_ID);
							break;
						default:
							break;
						
						}
						break;
					default:
						break;
					}
					// The editor is started before this screen finishes, so the activity is not
					// left in the back stack behind the editor.
					startActivity(intent);
					EditDeviceItemActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Rebuilds every row each time the screen resumes, from the object fields kept since onCreate;
	 * the Intent is not read again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		labels.clear();
		values.clear();
		// Each case adds a label and its value in the same order that the click listener maps
		// positions, with numbers turned into text by concatenation with "".
		switch (systemType) {
			case 8: // Apple TV
				labels.add("Device Name ");
				values.add("TEMP");
				labels.add("Subnet ID ");
				values.add("" + appel.getSubnetID());
				labels.add("Device ID");
				values.add("" + appel.getDeviceID());
				break;
			case 6: // DVD
				labels.add("Device Name ");
				values.add("TEMP");
				labels.add("Subnet ID ");
				values.add("" + dvd.getSubnetID());
				labels.add("Device ID");
				values.add("" + dvd.getDeviceID());
				break;	
			case 11: // fan
				labels.add("Device Name ");
				values.add(fan.getFanName());
				labels.add("Subnet ID ");
				values.add("" + fan.getSubnetID());
				labels.add("Device ID");
				values.add("" + fan.getDeviceID());
				labels.add("Channel No ");
				values.add("" + fan.getChannelNO());
				labels.add("Fan Type ID");
				values.add("" + fan.getFanTypeID());
				break;				
			case 9: // projector
				labels.add("Device Name ");
				values.add("TEMP");
				labels.add("Subnet ID ");
				values.add("" + projector.getSubnetID());
				labels.add("Device ID");
				values.add("" + projector.getDeviceID());
				break;				
			case 7: // SAT
				labels.add("Device Name ");
				values.add("TEMP");
				labels.add("Subnet ID ");
				values.add("" + sat.getSubnetID());
				labels.add("Device ID");
				values.add("" + sat.getDeviceID());
				break;		
				
			case 2: // HVAC
				labels.add("Device Name ");
				// For HVAC the device name row shows the object's remark, and for a light the
				// light remark.
				values.add(hvac.getRemark());
				labels.add("Subnet ID ");
				values.add("" + hvac.getSubnetID());
				labels.add("Device ID");
				values.add("" + hvac.getDeviceID());
				labels.add("AC Number ");
				values.add("" + hvac.getACNumber());
				labels.add("AC Type ID");
				values.add("" + hvac.getACTypeID());
				labels.add("AC Sync No ");
				values.add("" + hvac.getACSyncNo());
				break;			
			case 1: // light
				labels.add("Device Name ");
				values.add(light.getLightRemark());
				labels.add("Subnet ID ");
				values.add("" + light.getSubnetID());
				labels.add("Device ID");
				values.add("" + light.getDeviceID());
				labels.add("Channel No ");
				values.add("" + light.getChannelNo());
				labels.add("Can Dim ");
				// The Can Dim value is shown as whatever string its getter's value turns into.
				values.add("" + light.getCanDim());
				labels.add("Light Type ");
				values.add("" + light.getLightTypeID());
				break;
				
			case 10: // light mood
				labels.add("Mood Name ");
				values.add(mood.getMoodName());
				labels.add("Mood Icon ID");
				values.add("" + mood.getMoodIconID());
				break;
				
			case 4: // shades
				// Subnet and device IDs for a shade come from a database lookup by shade ID and
				// zone ID, not from the shade object; this needs zone to have been passed in the
				// Intent.
				ShadesCommandsDB shadesCommandsDB = new ShadesCommandsDB(
						EditDeviceItemActivity.this);
				ShadesCommands shadeCom = shadesCommandsDB
						.getShadesCommandsWithShadeIDAndZone(shade.getShadeID(),
								zone.getZoneID());
				// Without a matching record no rows at all are added, including the name row.
				if (shadeCom != null) {
					labels.add("Device Name ");
					values.add(shade.getShadeName());
					labels.add("Subnet ID ");
					values.add("" + shadeCom.getSubnetID());
					labels.add("Device ID");
					values.add("" + shadeCom.getDeviceID());
					
				}
				break;
			case 5: // TV
				labels.add("Device Name ");
				values.add("TEMP");
				labels.add("Subnet ID ");
				values.add("" + tv.getSubnetID());
				labels.add("Device ID");
				values.add("" + tv.getDeviceID());
				break;
					
			case 3: // zone audio
				labels.add("Device Name ");
				values.add("Null");
				labels.add("Subnet ID ");
				values.add("" + zaudio.getSubnetID());
				labels.add("Device ID");
				values.add("" + zaudio.getDeviceID());
				break;

			default:
				break;
		}
		// A new adapter is attached so the list redraws with the rebuilt rows, since the adapter
		// reads the outer lists directly.
		itemListView.setAdapter(new EditDeviceItemAdapter(this));
	}

	/**
	 * Serves rows straight from the activity's labels and values lists; it keeps no copy, so any
	 * change to the lists shows up on the next redraw.
	 */
	class EditDeviceItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public EditDeviceItemAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count comes from labels, so values must hold at least as many entries or
			// getView fails.
			return labels.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, matching the position used by the click listener.
			return position;
		}

		/**
		 * Caches the two TextViews of a row so a recycled view skips findViewById.
		 */
		class ViewHolder {
			TextView labelTextView;
			TextView valueTextView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflating with the parent and false gives correct layout params without
				// attaching the row, which ListView does itself.
				convertView = inflater.inflate(R.layout.edit_device_item_item,
						parent, false);
				holder = new ViewHolder();
				holder.labelTextView = (TextView) convertView
						.findViewById(R.id.labelTextView);
				holder.valueTextView = (TextView) convertView
						.findViewById(R.id.valueTextView);
				convertView.setTag(holder);
			} else {
				// A recycled row already carries the holder stored by setTag when it was first
				// inflated.
				holder = (ViewHolder) convertView.getTag();
			}
			// Both texts are set on every call, because a recycled view still shows the previous
			// row's label and value.
			holder.labelTextView.setText(labels.get(position));
			holder.valueTextView.setText(values.get(position));
			return convertView;
		}

	}
}
