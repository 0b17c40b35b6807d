/*
 * Presents a TV remote for one zone, with a control panel and a numeric pad shown one at a time
 * and switched by two tab buttons; each key press sends an infrared command through IRAsyncTask.
 * The zone comes from the constructor, and onActivityCreated either restores zone and TV from
 * saved state or looks up the zone's TV rows in TVInZoneDB and keeps the first. onClick reads the
 * subnet ID, device ID and a per-key universal switch ID from that TVInZone, so when no TV was
 * found every IR key does nothing. onSaveInstanceState stores both objects so a recreated fragment
 * gets them back.
 */
package com.dorvitro.smarthomeg4.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.TVInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.TVInZoneDB;
import com.dorvitro.smarthomeg4.udp_socket.IRAsyncTask;

import java.util.ArrayList;

public class TVFragment extends Fragment implements View.OnClickListener{

	private String chnnelTextString;

	private Button channelUpButton,channelDownButton,volUpButton,volDownButton,menuButton,sourceButton,muteButton,offButton,onButton;
	/**
	 * Zone whose TV is controlled; set by the one-argument constructor or restored from the "zone"
	 * key, and its zone ID drives the database lookup.
	 */
	private Zones zones;
	private Button num0Button,num1Button,num2Button,num3Button,num4Button,num5Button,num6Button,num7Button,num8Button,num9Button,okButton;
	private Button  numButton,controlButton;
	private TextView channelNumberTextView,okTextView;
	/**
	 * Exactly one of these two panels is visible after a tab press; controlButton and numButton
	 * swap them.
	 */
	private RelativeLayout controlLayout,numLatout;
	/**
	 * First TV row found for the zone, or null when the zone has none, in which case every IR case
	 * in onClick is skipped.
	 */
	private TVInZone tvInZone;
	

	/**
	 * Used for a first showing; zones must be non-null because onActivityCreated calls getZoneID
	 * on it when there is no saved state.
	 */
	public TVFragment(Zones zones) {
		this.zones = zones;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
			}

	
	/**
	 * The framework uses this no-argument form when recreating the fragment, so zones and tvInZone
	 * then come back only through the saved Bundle.
	 */
	public TVFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both objects go in as Serializable; the keys "zone" and "tvInZone" must match the ones
		// read in onActivityCreated.
		super.onSaveInstanceState(outState);
		outState.putSerializable("zone", zones);
		outState.putSerializable("tvInZone", tvInZone);
	}
	
	
	/**
	 * Registers this fragment as the listener of every key, so all presses meet in the single
	 * onClick switch on view ID.
	 */
	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.tv_fragment, container, false);
		controlLayout = (RelativeLayout)view.findViewById(R.id.controlLatout);
		numLatout = (RelativeLayout)view.findViewById(R.id.numLatout);
		controlButton = (Button)view.findViewById(R.id.controlButton);
		numButton = (Button)view.findViewById(R.id.numButton);
		onButton = (Button)view.findViewById(R.id.onButton);
		offButton = (Button)view.findViewById(R.id.offButton);
		channelUpButton = (Button)view.findViewById(R.id.channelUpButton);
		channelDownButton = (Button)view.findViewById(R.id.channelDownButton);
		volUpButton = (Button)view.findViewById(R.id.volUpButton);
		volDownButton = (Button)view.findViewById(R.id.volDownButton);
		menuButton = (Button)view.findViewById(R.id.menuButton);
		sourceButton = (Button)view.findViewById(R.id.sourceButton);
		muteButton = (Button)view.findViewById(R.id.muteButton);
		num0Button = (Button)view.findViewById(R.id.num0);
		num1Button = (Button)view.findViewById(R.id.num1);
		num2Button = (Button)view.findViewById(R.id.num2);
		num3Button = (Button)view.findViewById(R.id.num3);
		num4Button = (Button)view.findViewById(R.id.num4);
		num5Button = (Button)view.findViewById(R.id.num5);
		num6Button = (Button)view.findViewById(R.id.num6);
		num7Button = (Button)view.findViewById(R.id.num7);
		num8Button = (Button)view.findViewById(R.id.num8);
		num9Button = (Button)view.findViewById(R.id.num9);
		okButton = (Button)view.findViewById(R.id.numok);
		channelNumberTextView = (TextView)view.findViewById(R.id.channelNumberTextView);
		num0Button.setOnClickListener(this);;
		num1Button.setOnClickListener(this);
		num2Button.setOnClickListener(this);;
		num3Button.setOnClickListener(this);;
		num4Button.setOnClickListener(this);;
		num5Button.setOnClickListener(this);;
		num6Button.setOnClickListener(this);;
		num7Button.setOnClickListener(this);;
		num8Button.setOnClickListener(this);;
		num9Button.setOnClickListener(this);;
		okButton.setOnClickListener(this);;
		onButton.setOnClickListener(this);;
		offButton.setOnClickListener(this);;
		channelUpButton.setOnClickListener(this);;
		channelDownButton.setOnClickListener(this);;
		volUpButton.setOnClickListener(this);
		volDownButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		// This text view acts as the OK key of the control panel and is handled like a button.
		okTextView = (TextView)view.findViewById(R.id.okTextView);
		okTextView.setOnClickListener(this);
		controlButton.setOnClickListener(this);
		numButton.setOnClickListener(this);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state wins, so a recreated fragment skips the database; without it the
		// constructor's zone is queried.
		if(savedInstanceState!=null){
			zones = (Zones) savedInstanceState.getSerializable("zone");
			tvInZone = (TVInZone)savedInstanceState.getSerializable("tvInZone");
		}else{
			// Only index 0 is used: a zone with two TV rows controls the first one returned, and
			// an empty or null result leaves tvInZone null.
			ArrayList<TVInZone> arr = new TVInZoneDB(getActivity()).getTVInZoneWithZoneID(zones.getZoneID());
			if(arr!=null&&arr.size()>0){
				tvInZone = arr.get(0);
			}
		}

	}


	@Override
	public void onClick(View v) {
		// Each IR case has the same shape: start a new IRAsyncTask with subnet ID, device ID, the
		// key's switch ID and a fourth value that is 1 for control panel keys and 255 for numeric
		// pad keys.
		switch(v.getId()){
		case R.id.okTextView:
			if(tvInZone!=null){
				// okTextView here and numok on the numeric pad send the same OK switch ID, but
				// with 1 and 255 as the fourth argument.
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforOK(), 1).execute();

			}
			break;
		case R.id.channelUpButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforCHPlus(), 1).execute();
			}
			break;
		case R.id.channelDownButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforCHMinus(), 1).execute();

			}
			break;

		case R.id.volUpButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforVOLPlus(), 1).execute();
			}
			break;
		case R.id.volDownButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforVOLMinus(), 1).execute();

			}
			break;
		case R.id.sourceButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforSource(), 1).execute();
			}
			break;
		case R.id.offButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforOff(), 1).execute();

			}
			break;
		case R.id.onButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforOn(), 1).execute();

			}
			break;
		case R.id.menuButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforMenu(), 1).execute();
			}
			break;
		// Tab switch only: shows the control panel, hides the pad and moves the highlighted
		// background to controlButton; no IR command is sent.
		case R.id.controlButton:
			controlLayout.setVisibility(View.VISIBLE);
			numLatout.setVisibility(View.GONE);
			controlButton.setBackgroundResource(R.drawable.mediasattitlebtn_b);
			numButton.setBackgroundResource(R.drawable.btn_normal);
			break;
		// Mirror of the control tab: shows the numeric pad and moves the highlight to numButton.
		case R.id.numButton:
			controlLayout.setVisibility(View.GONE);
			numLatout.setVisibility(View.VISIBLE);
			numButton.setBackgroundResource(R.drawable.mediasattitlebtn_b);
			controlButton.setBackgroundResource(R.drawable.btn_normal);
			break;
		// Digit keys 0 to 9 each send their own switch ID with 255 as the fourth argument.
		case R.id.num1:

			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor1(), 255).execute();
			}
			break;
		case R.id.num2:

			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor2(), 255).execute();

			}
			break;
		case R.id.num3:

			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor3(), 255).execute();

			}
			break;
		case R.id.num4:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor4(), 255).execute();

			}
			break;
		case R.id.num5:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor5(), 255).execute();

			}
			break;
		case R.id.num6:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor6(), 255).execute();

			}
			break;
		case R.id.num7:

			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor7(), 255).execute();

			}
			break;
		case R.id.num8:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor8(), 255).execute();

			}
			break;
		case R.id.num9:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor9(), 255).execute();

			}
			break;
		case R.id.num0:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDfor0(), 255).execute();

			}
			break;
		case R.id.numok:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforOK(), 255).execute();

			}
			break;
		// Mute belongs to the control panel and therefore passes 1.
		case R.id.muteButton:
			if(tvInZone!=null){
				new IRAsyncTask(tvInZone.getSubnetID(), tvInZone.getDeviceID(), tvInZone.getUniversalSwitchIDforMute(), 1).execute();

			}
			break;
		}
	}


}
