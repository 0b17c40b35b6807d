/*
 * Edits a single stored field of one device in a zone, then hands control back to the device
 * detail screen. onCreate reads the device kind, the field selector, the zone and the matching
 * device object from the launching intent. It then fills the label and the input with the field's
 * current value and picks a number or text keyboard. The save listener reads the input back, sets
 * it on the device object, writes it through that device kind's database class, and reopens
 * EditDeviceItemActivity with the updated extras before finishing. Cancel and the back image
 * finish without writing anything, and every listener relies on the fields that onCreate filled.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorvitro.smarthomeg4.database.dbconnection.AppleTVInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.DVDInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.FanInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.HVACInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.LightInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.MoodInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ProjectorInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SATInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesCommandsDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.TVInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZaudioInZoneDB;

/**
 * Each launch handles exactly one field of exactly one device, chosen by the pair systemType and
 * edit; every branch below switches on one or both of them.
 */
public class EditDeviceDataActivity extends Activity {
	
	/**
	 * Keeps the launching intent so the save listener can copy all of its extras into the intent
	 * it starts, not just the ones it changes.
	 */
	private Intent intent;
	/**
	 * Device kind code as read from the intent; both the display switch and the save switch branch
	 * on it, so the two must use the same numbering.
	 */
	private int systemType;
	private Zones zone;
	/**
	 * Only the device field that matches systemType is filled from the intent; the other device
	 * fields stay null for the life of the screen.
	 */
	private LightInZone light;
	private HVACInZone hvac;
	private ZaudioInZone zaudio;
	private ShadesInZone shade;
	private TVInZone tv;
	private DVDInZone dvd;
	private SATInZone sat;
	private AppleTVInZone appel;
	private ProjectorInZone projector;
	private MoodInZone mood;
	private FanInZone fan;
	/**
	 * Holds one of EditDeviceItemActivity's field constants and decides which label, keyboard and
	 * database update are used.
	 */
	private int edit;
	private Button cancelBtn;
	private Button saveBtn;
	/**
	 * Shared between the two phases: onCreate writes the current value into it and the save
	 * listener parses whatever text it holds at click time.
	 */
	private EditText allEditText;
	private TextView nametext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar so the edit screen takes the whole display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature must run before setContentView, otherwise Android throws when the title
		// feature is requested after the content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_device_data);
		
		ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
		// The back image behaves like cancel: it closes the screen without touching the database
		// or starting another screen.
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
				
		// These lookups rely on the layout set just above; they would return null if called before
		// setContentView.
		cancelBtn=(Button)findViewById(R.id.cancelBtn);
		saveBtn=(Button)findViewById(R.id.saveBtn);
		allEditText=(EditText)findViewById(R.id.allEditText);		
		nametext=(TextView)findViewById(R.id.nametext);
		
		intent=getIntent();
		// When there is no intent, nothing below runs, so save and cancel get no listeners and
		// only the back image works.
		if(intent!=null){
			// A missing "systemType" is treated as 1 (light), and a missing "edit" as SUBNET_ID.
			systemType=intent.getIntExtra("systemType", 1);
			edit=intent.getIntExtra("edit", EditDeviceItemActivity.SUBNET_ID);
			// The zone is not edited here; it is read once and forwarded unchanged on save so the
			// next screen stays in the same zone.
			zone=(Zones) intent.getSerializableExtra("zone");			
			// systemType: 1 light, 2 HVAC, 3 Zaudio, 4 shade, 5 TV, 6 DVD, 7 SAT, 8 Apple TV, 9 projector, 10 mood, 11 fan
			switch (systemType) {
			case 1:
				light=(LightInZone)intent.getSerializableExtra("light");
				break;
			case 2:
				hvac=(HVACInZone) intent.getSerializableExtra("hvac");
				break;
			case 3:
				zaudio=(ZaudioInZone) intent.getSerializableExtra("zaudio");
				break;
			case 4:
				shade=(ShadesInZone) intent.getSerializableExtra("shade");
				break;
			case 5:
				tv=(TVInZone) intent.getSerializableExtra("tv");
				break;				
			case 6:
				dvd=(DVDInZone) intent.getSerializableExtra("dvd");
				break;
			case 7:
				sat=(SATInZone) intent.getSerializableExtra("sat");
				break;				
			case 8:
				appel=(AppleTVInZone) intent.getSerializableExtra("appel");
				break;				
			case 9:
				projector=(ProjectorInZone) intent.getSerializableExtra("projector");
				break;	
			case 10:
				mood=(MoodInZone) intent.getSerializableExtra("mood");
				break;
			case 11:
				fan=(FanInZone) intent.getSerializableExtra("fan");
				break;				
			// An unknown systemType leaves every device field null, so a later branch that reads
			// one without checking the kind would fail.
			default:
				break;
			}
	  
			// edit selects which field is being edited
			switch (edit) {
			// ID values are shown as plain decimal text, for example a stored subnet ID of 1
			// becomes "1" in the input.
			case EditDeviceItemActivity.SUBNET_ID:
				nametext.setText("SUBNET ID");
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				switch (systemType) {
				case 1:
					allEditText.setText(String.valueOf(light.getSubnetID()));
					break;
				case 2:
					allEditText.setText(String.valueOf(hvac.getSubnetID()));
					break;
				case 3:
					allEditText.setText(String.valueOf(zaudio.getSubnetID()));
					break;
				case 4:
					// A shade's subnet and device IDs are not kept on the shade object but on its
					// ShadesCommands record, found by shade ID and zone ID; if no record exists,
					// the input stays empty.
					ShadesCommandsDB commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
					ShadesCommands commands=commandsDB.getShadesCommandsWithShadeIDAndZone(shade.getShadeID(), shade.getZoneID());
					if(commands!=null)
					allEditText.setText(String.valueOf(commands.getSubnetID()));
					break;
				case 5:
					allEditText.setText(String.valueOf(tv.getSubnetID()));
					break;					
				case 6:
					allEditText.setText(String.valueOf(dvd.getSubnetID()));
					break;
				case 7:
					allEditText.setText(String.valueOf(sat.getSubnetID()));
					break;					
				case 8:
					allEditText.setText(String.valueOf(appel.getSubnetID()));
					break;					
				case 9:
					allEditText.setText(String.valueOf(projector.getSubnetID()));
					break;
				case 11:
					allEditText.setText(String.valueOf(fan.getSubnetID()));
					break;				
				// Mood (10) has no branch here, so for a subnet edit the label is shown over an
				// empty input.
				default:
					break;
				}
				break;
			case EditDeviceItemActivity.DEVICE_ID:
				nametext.setText("DEVICE ID");
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				switch (systemType) {
				case 1:
					allEditText.setText(String.valueOf(light.getDeviceID()));
					break;
				case 2:
					allEditText.setText(String.valueOf(hvac.getDeviceID()));
					break;
				case 3:
					allEditText.setText(String.valueOf(zaudio.getDeviceID()));
					break;
				case 4:
					ShadesCommandsDB commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
					ShadesCommands commands=commandsDB.getShadesCommandsWithShadeIDAndZone(shade.getShadeID(), shade.getZoneID());
					if(commands!=null)
					allEditText.setText(String.valueOf(commands.getDeviceID()));
					break;
				case 5:
					allEditText.setText(String.valueOf(tv.getDeviceID()));
					break;					
				case 6:
					allEditText.setText(String.valueOf(dvd.getDeviceID()));
					break;
				case 7:
					allEditText.setText(String.valueOf(sat.getDeviceID()));
					break;					
				case 8:
					allEditText.setText(String.valueOf(appel.getDeviceID()));
					break;				
				case 9:
					allEditText.setText(String.valueOf(projector.getDeviceID()));
					break;
				case 11:
					allEditText.setText(String.valueOf(fan.getDeviceID()));
					break;				
				default:
					break;
				}
				break;
			case EditDeviceItemActivity.CHANNEL_NO:
				nametext.setText("CHANNEL NO");
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Only lights and fans have a channel number; every other kind leaves the input
				// empty.
				switch (systemType) {
				case 1:
					allEditText.setText(String.valueOf(light.getChannelNo()));
					break;
				case 11:
					allEditText.setText(String.valueOf(fan.getChannelNO()));
					break;					
				default:
					break;
				}
				break;
			// CAN_DIM and LIGHT_TYPE read light without checking systemType, so they require
			// systemType 1.
			case EditDeviceItemActivity.CAN_DIM:
				nametext.setText("CAN DIM ");
				allEditText.setText(String.valueOf(light.getCanDim()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case EditDeviceItemActivity.LIGHT_TYPE:
				nametext.setText("LIGHT TYPE");
				allEditText.setText(String.valueOf(light.getLightTypeID()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case EditDeviceItemActivity.DEVICE_NAME:			
				nametext.setText("DEVICE NAME");
				allEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				// Names use the text keyboard, unlike every other field here, which uses the
				// number keyboard.
				switch (systemType) {
				case 1:
					allEditText.setText(light.getLightRemark());
					break;
				case 2:
					allEditText.setText(hvac.getRemark());
					break;
				case 3:
					// Kinds 3 and 5 to 9 show a fixed label instead of a stored name; the save
					// switch has no DEVICE_NAME branch for them, so text typed for these kinds is
					// not written anywhere.
					allEditText.setText("Zaudio");
					break;
				case 4:
					allEditText.setText(shade.getShadeName());
					break;
				case 5:
					allEditText.setText("TV");
					break;					
				case 6:
					allEditText.setText("DVD");
					break;
				case 7:
					allEditText.setText("SAT");
					break;					
				case 8:
					allEditText.setText("APPEL TV");
					break;					
				case 9:
					allEditText.setText("Projector ");
					break;	
				case 10:
					allEditText.setText(mood.getMoodName());
					break;
				case 11:
					allEditText.setText(fan.getFanName());
					break;				
				default:
					break;
				}
				break;
			// AC_NO, AC_TYPE and AC_SYNC read hvac without checking systemType, so they require
			// systemType 2.
			case EditDeviceItemActivity.AC_NO:
				nametext.setText("AC No");
				allEditText.setText(String.valueOf(hvac.getACNumber()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case EditDeviceItemActivity.AC_TYPE:
				nametext.setText("AC TYPE");
				allEditText.setText(String.valueOf(hvac.getACTypeID()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case EditDeviceItemActivity.AC_SYNC:
				nametext.setText("AC SYNC");
				allEditText.setText(String.valueOf(hvac.getACSyncNo()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			// MOOD_ICON reads mood, so it requires systemType 10.
			case EditDeviceItemActivity.MOOD_ICON:
				nametext.setText("MOOD ICON");
				allEditText.setText(String.valueOf(mood.getMoodIconID()));
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			// FAN_TYPE_ID reads fan, so it requires systemType 11.
			case EditDeviceItemActivity.FAN_TYPE_ID:
				nametext.setText("FAN TYPE ID");
				allEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				allEditText.setText(String.valueOf(fan.getFanTypeID()));
				break;
			default:
				break;
			}
			
			// The listener reads the fields set in onCreate, so it only works after that setup has
			// run in full.
			saveBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // This local intent hides the field of the same name. It starts with the given
				    // extras, so the device goes on unchanged unless a branch below stores a changed
				    // one; systemType and zone are always forwarded so EditDeviceItemActivity can
				    // show the same device and zone.
				    Intent intent=new Intent(EditDeviceDataActivity.this, EditDeviceItemActivity.class);
				    intent.putExtras(EditDeviceDataActivity.this.intent);
				    intent.putExtra("systemType", systemType);
				    intent.putExtra("zone", zone);
				    switch (edit) {
				    case EditDeviceItemActivity.SUBNET_ID:
				    	try {
				    		// The text is parsed once for every kind: for example, "12" gives 12,
				    		// while "", "abc" or a value beyond int range throws
				    		// NumberFormatException, so no setter or database update runs.
				    		int subnetId=Integer.parseInt(allEditText.getText().toString());
						switch (systemType) {
						// Each branch follows the same order: set the value on the object, pass
						// that object to the database update so the update sees the new value,
						// then put it back as an extra so it overrides the copy taken from the
						// original intent.
						case 1:	
							light.setSubnetID(subnetId);							
							LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
							lightDB.updateSubnetID(light);							
							intent.putExtra("light", light);
							break;

						case 2:
							hvac.setSubnetID(subnetId);							
							HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
							hvacDB.updateSubnetID(hvac);							
							intent.putExtra("hvac", hvac);
							break;
						case 3:
							zaudio.setSubnetID(subnetId);							
							ZaudioInZoneDB zaudioDB=new ZaudioInZoneDB(EditDeviceDataActivity.this);
							zaudioDB.updateSubnetID(zaudio);							
							intent.putExtra("zaudio", zaudio);
							break;
						case 4:
							// For shades the new subnet ID goes to the ShadesCommands record, not
							// to the shade object, which is forwarded unchanged.
							ShadesCommandsDB commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
							ShadesCommands comamnds=commandsDB.getShadesCommandsWithShadeIDAndZone(shade.getShadeID(), shade.getZoneID());
							// The shade extra is stored before the null check, so the next screen
							// gets the shade even when no command record exists and nothing is
							// written.
							intent.putExtra("shade", shade);
							if(comamnds!=null){
								try {
									comamnds.setSubnetID(subnetId);
									commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
									commandsDB.updateSubnetID(comamnds);									
									intent.putExtra("shade", shade);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 5:					
							tv.setSubnetID(subnetId);
							TVInZoneDB tvdb=new TVInZoneDB(EditDeviceDataActivity.this);
							tvdb.updateSubnetId(tv);							
							intent.putExtra("tv", tv);
							break;						
						case 6:
							dvd.setSubnetID(subnetId);
							DVDInZoneDB dvddb=new DVDInZoneDB(EditDeviceDataActivity.this);
							dvddb.updateSubnetId(dvd);							
							intent.putExtra("dvd", dvd);
							break;
						case 7:
							sat.setSubnetID(subnetId);
							SATInZoneDB satdb=new SATInZoneDB(EditDeviceDataActivity.this);
							satdb.updateSubnetID(sat);							
							intent.putExtra("sat", sat);
							break;						
						case 8:
							appel.setSubnetID(subnetId);
							AppleTVInZoneDB appeldb=new AppleTVInZoneDB(EditDeviceDataActivity.this);
							appeldb.updateSubnetID(appel);							
							intent.putExtra("appel", appel);
							break;						
						case 9:
							projector.setSubnetID(subnetId);
							ProjectorInZoneDB projectordb=new ProjectorInZoneDB(EditDeviceDataActivity.this);
							projectordb.updateSubnetId(projector);							
							intent.putExtra("projector", projector);
							break;	
						case 11:
							fan.setSubnetID(subnetId);
							FanInZoneDB fandb=new FanInZoneDB(EditDeviceDataActivity.this);
							fandb.updateSubnetID(fan);							
							intent.putExtra("fan", fan);
							break;				
						default:
							break;
						}					    	
					} catch (Exception e) {
						e.printStackTrace();
					}
						break;
					case EditDeviceItemActivity.DEVICE_ID:
						switch (systemType) {
						case 1:
							try {
								// For device ID each type parses inside its own try. On a failed
								// parse the device's extra stays as it was given.
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								light.setDeviceID(deviceID);
								LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
								lightDB.updateDeviceID(light);							
								intent.putExtra("light", light);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case 2:
							try {								
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								hvac.setDeviceID(deviceID);
								HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
								hvacDB.updateDeviceID(hvac);							
								intent.putExtra("hvac", hvac);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 3:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								zaudio.setDeviceID(deviceID);
								ZaudioInZoneDB zaudioDB=new ZaudioInZoneDB(EditDeviceDataActivity.this);
								zaudioDB.updateDeviceID(zaudio);							
								intent.putExtra("zaudio", zaudio);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// The command record lookup and the shade extra come before parsing here,
						// so a bad number still forwards the shade but leaves the record as it
						// was.
						case 4:
							ShadesCommandsDB commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
							ShadesCommands comamnds=commandsDB.getShadesCommandsWithShadeIDAndZone(shade.getShadeID(), shade.getZoneID());
							intent.putExtra("shade", shade);
							if(comamnds!=null){
								try {									
									int deviceID=Integer.parseInt(allEditText.getText().toString());
									comamnds.setDeviceID(deviceID);									
									commandsDB=new ShadesCommandsDB(EditDeviceDataActivity.this);
									commandsDB.updateDeviceID(comamnds);									
									intent.putExtra("shade", shade);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 5:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								tv.setDeviceID(deviceID);
								TVInZoneDB tvdb=new TVInZoneDB(EditDeviceDataActivity.this);
								tvdb.updateDeviceID(tv);							
								intent.putExtra("tv", tv);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
							case 6:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								dvd.setDeviceID(deviceID);
								DVDInZoneDB dvddb=new DVDInZoneDB(EditDeviceDataActivity.this);
								dvddb.updateDeviceID(dvd);							
								intent.putExtra("dvd", dvd);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
							case 7:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								sat.setDeviceID(deviceID);
								SATInZoneDB satdb=new SATInZoneDB(EditDeviceDataActivity.this);
								satdb.updateDeviceID(sat);							
								intent.putExtra("sat", sat);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
							case 8:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								appel.setDeviceID(deviceID);
								AppleTVInZoneDB appeldb=new AppleTVInZoneDB(EditDeviceDataActivity.this);
								appeldb.updateDeviceID(appel);							
								intent.putExtra("appel", appel);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
							case 9:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								projector.setDeviceID(deviceID);
								ProjectorInZoneDB projectordb=new ProjectorInZoneDB(EditDeviceDataActivity.this);
								projectordb.updateDeviceID(projector);							
								intent.putExtra("projector", projector);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
							
						case 11:
							try {
								int deviceID=Integer.parseInt(allEditText.getText().toString());
								fan.setDeviceID(deviceID);
								FanInZoneDB fandb=new FanInZoneDB(EditDeviceDataActivity.this);
								fandb.updateDeviceID(fan);							
								intent.putExtra("fan", fan);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;					
						default:
							break;
						}
						break;
					// As on display, only lights (1) and fans (11) store a channel number; other
					// kinds fall through to the default and are forwarded unchanged.
					case EditDeviceItemActivity.CHANNEL_NO:
						nametext.setText("CHANNEL NO");
						switch (systemType) {
						case 1:
							try {
								int channelNo=Integer.parseInt(allEditText.getText().toString());
								light.setChannelNo(channelNo);
								LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
								lightDB.updateChannelNo(light);							
								intent.putExtra("light", light);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 11:
							try {
								int channelNo=Integer.parseInt(allEditText.getText().toString());
								fan.setChannelNO(channelNo);
								FanInZoneDB fandb=new FanInZoneDB(EditDeviceDataActivity.this);
								fandb.updateChannelNo(fan);							
								intent.putExtra("fan", fan);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;						
						default:
							break;
						}
						break;
						// The value is stored as parsed, with no range check here; for example "5"
						// is written as 5 through updateCanDim.
						case EditDeviceItemActivity.CAN_DIM:							
								try {
									int canDim=Integer.parseInt(allEditText.getText().toString());
									light.setCanDim(canDim);
									LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
									lightDB.updateCanDim(light);							
									intent.putExtra("light", light);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						case EditDeviceItemActivity.LIGHT_TYPE:						
								try {
									int lightType=Integer.parseInt(allEditText.getText().toString());
									light.setLightTypeID(lightType);
									LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
									lightDB.updateLightType(light);							
									intent.putExtra("light", light);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						// Names are stored without parsing, so any text, including an empty
						// string, is written as typed; only kinds 1, 2, 4, 10 and 11 have a
						// branch.
						case EditDeviceItemActivity.DEVICE_NAME:
							switch (systemType) {
							case 1:
								try {
									String lightName=allEditText.getText().toString();
									light.setLightRemark(lightName);
									LightInZoneDB lightDB=new LightInZoneDB(EditDeviceDataActivity.this);
									lightDB.updateDeviceName(light);							
									intent.putExtra("light", light);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case 2:
								try {
									String HvacName=allEditText.getText().toString();
									hvac.setRemark(HvacName);
									HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
									hvacDB.updateDeviceName(hvac);							
									intent.putExtra("hvac", hvac);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							// The shade name is written through ShadesInZoneDB on the shade object
							// itself, while the shade's ID fields go through ShadesCommandsDB.
							case 4:
								try {
									String shadeName=allEditText.getText().toString();
									shade.setShadeName(shadeName);
									ShadesInZoneDB shadeDB=new ShadesInZoneDB(EditDeviceDataActivity.this);
									shadeDB.updateDeviceName(shade);							
									intent.putExtra("shade", shade);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case 10:
								try {
									String moodName=allEditText.getText().toString();
									mood.setMoodName(moodName);
									MoodInZoneDB moodDB=new MoodInZoneDB(EditDeviceDataActivity.this);
									moodDB.updateMoodName(mood);							
									intent.putExtra("mood", mood);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;								
							case 11:
								try {
									String fanName=allEditText.getText().toString();
									fan.setFanName(fanName);
									FanInZoneDB fandb=new FanInZoneDB(EditDeviceDataActivity.this);
									fandb.updateDeviceName(fan);							
									intent.putExtra("fan", fan);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;								
							default:
								break;
							}					
								break;
						// The three HVAC fields each parse the input, set one value on hvac and
						// call a matching HVACInZoneDB update before replacing the hvac extra.
						case EditDeviceItemActivity.AC_NO:
								try {
									int acNo=Integer.parseInt(allEditText.getText().toString());
									hvac.setACNumber(acNo);
									HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
									hvacDB.updateACNo(hvac);							
									intent.putExtra("hvac", hvac);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						case EditDeviceItemActivity.AC_TYPE:						
								try {
									int actype=Integer.parseInt(allEditText.getText().toString());
									hvac.setACTypeID(actype);
									HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
									hvacDB.updateACType(hvac);							
									intent.putExtra("hvac", hvac);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						case EditDeviceItemActivity.AC_SYNC:						
								try {
									int acSync=Integer.parseInt(allEditText.getText().toString());
									hvac.setACSyncNo(acSync);
									HVACInZoneDB hvacDB=new HVACInZoneDB(EditDeviceDataActivity.this);
									hvacDB.updateACSync(hvac);							
									intent.putExtra("hvac", hvac);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						// The mood icon is saved as the parsed integer ID through updateMoodIcon,
						// and the mood extra is then replaced.
						case EditDeviceItemActivity.MOOD_ICON:						
								try {
									int moodIconID=Integer.parseInt(allEditText.getText().toString());
									mood.setMoodIconID(moodIconID);
									MoodInZoneDB moodDB=new MoodInZoneDB(EditDeviceDataActivity.this);
									moodDB.updateMoodIcon(mood);							
									intent.putExtra("mood", mood);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						// The fan type is saved as the parsed integer through updateFanType, and
						// the fan extra is then replaced.
						case EditDeviceItemActivity.FAN_TYPE_ID:						
							try {
								int fanTypeID=Integer.parseInt(allEditText.getText().toString());
								fan.setFanTypeID(fanTypeID);
								FanInZoneDB fandb=new FanInZoneDB(EditDeviceDataActivity.this);
								fandb.updateFanType(fan);							
								intent.putExtra("fan", fan);
							} catch (Exception e) {
								e.printStackTrace();
							}
						break;					
								
						// An unknown edit value writes nothing, but the copied extras are still
						// forwarded, so the next screen shows the device as it was.
						default:
							break;
						}				    
                    // This runs even after a failed parse, so the next screen always opens,
                    // carrying the changed device or the unchanged one.
                    startActivity(intent);
					// Finishing here means this screen is not left beneath the screen that was
					// just started.
					finish();
				}
			});
					
		  // Cancel discards the input: no setter, no database write and no new screen, so control
		  // returns to whatever screen launched this one.
		  cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

}
