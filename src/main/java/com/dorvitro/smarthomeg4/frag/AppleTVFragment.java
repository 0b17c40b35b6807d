/*
 * Shows a remote-control screen for the Apple TV assigned to one zone and turns each press into an
 * infrared command sent in the background. The zone arrives through the constructor. When the
 * activity is created, the fragment either restores the zone and device record from the saved
 * bundle or loads the zone's Apple TV rows from the database and keeps the first. Each click reads
 * the subnet ID, the device ID and a per-control universal switch ID from that record and starts a
 * new IRAsyncTask with them. Until a record is present, every press does nothing.
 */
package com.dorvitro.smarthomeg4.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.AppleTVInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.AppleTVInZoneDB;
import com.dorvitro.smarthomeg4.udp_socket.IRAsyncTask;

import java.util.ArrayList;

public class AppleTVFragment extends Fragment implements View.OnClickListener{

    /**
     * Supplies the zone ID for the database lookup; it is set by the one-argument constructor or
     * restored from the saved bundle.
     */
    private Zones zones;
    /**
     * Device record that every control sends from; it stays null when the zone has no Apple TV
     * row.
     */
    private AppleTVInZone appleTVInZone;

    private Button
            onButton,
            offButton,
            channelUpButton,
            channelDownButton,
            volUpButton,
            volDownButton,
            menuButton,
            sourceButton;

    private TextView okTextView;

    /**
     * Only stores the zone; the views are built later in onCreateView and the device lookup
     * happens in onActivityCreated.
     */
    public AppleTVFragment(Zones zone){
        this.zones = zone;
    }

    /**
     * Android uses this constructor when it recreates the fragment, so the zone then has to come
     * from the saved bundle.
     */
    public AppleTVFragment(){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.appel_tv_fragment, container, false);

        onButton = (Button) view.findViewById(R.id.onButton);
        offButton = (Button) view.findViewById(R.id.offButton);
        channelUpButton = (Button) view.findViewById(R.id.channelUpButton);
        channelDownButton = (Button) view.findViewById(R.id.channelDownButton);
        volUpButton = (Button) view.findViewById(R.id.volUpButton);
        volDownButton = (Button) view.findViewById(R.id.volDownButton);
        menuButton = (Button) view.findViewById(R.id.menuButton);
        sourceButton = (Button) view.findViewById(R.id.sourceButton);

        // All eight buttons share this fragment as their listener, and onClick tells them apart by
        // view ID.
        onButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        sourceButton.setOnClickListener(this);

        okTextView = (TextView)view.findViewById(R.id.okTextView);
        // OK is a TextView rather than a Button, but it goes to the same listener and is matched
        // on its own ID.
        okTextView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onActivityCreated; putSerializable requires
        // both types to be Serializable.
        outState.putSerializable("zone", zones);
        outState.putSerializable("appleTVInZone", appleTVInZone);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the record comes back from the bundle, so the database is queried only on
        // the first creation.
        if(savedInstanceState != null){
            zones = (Zones) savedInstanceState.getSerializable("zone");
            appleTVInZone = (AppleTVInZone) savedInstanceState.getSerializable("appleTVInZone");
        }else{
            ArrayList<AppleTVInZone> arr = new AppleTVInZoneDB(getActivity()).getAllAppelTVINZoneWithZoneID(zones.getZoneID());
            // A null or empty result leaves appleTVInZone null. When the zone has several rows,
            // only the first one drives the controls.
            if(arr != null && arr.size() > 0){
                appleTVInZone = arr.get(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case sends a different switch ID. The volume buttons send the Right and Left IDs,
        // and the source button sends the PlayPause ID, so pressing volUpButton sends
        // getUniversalSwitchIDforRight.
        switch (v.getId()){
            case R.id.onButton:
                if(appleTVInZone != null) {
                    // A new task is built on every press because an AsyncTask instance can be
                    // executed only once; the fourth argument is always 255.
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforOn(),
                            255)
                            .execute();
                }
                break;

            case R.id.offButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforOff(),
                            255)
                            .execute();
                }
                break;

            case R.id.channelUpButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforUp(),
                            255)
                            .execute();
                }
                break;

            case R.id.channelDownButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforDown(),
                            255)
                            .execute();
                }
                break;

            case R.id.volUpButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforRight(),
                            255)
                            .execute();
                }
                break;

            // Volume down sends the Left switch ID, mirroring volume up with Right.
            case R.id.volDownButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforLeft(),
                            255)
                            .execute();
                }
                break;

            // The source control sends the PlayPause switch ID.
            case R.id.sourceButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforPlayPause(),
                            255)
                            .execute();
                }
                break;

            case R.id.menuButton:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforMenu(),
                            255)
                            .execute();
                }
                break;

            // The OK control sends the OK switch ID, under the same null check as the buttons.
            case R.id.okTextView:
                if(appleTVInZone != null) {
                    new IRAsyncTask(appleTVInZone.getSubnetID(),
                            appleTVInZone.getDeviceID(),
                            appleTVInZone.getUniversalSwitchIDforOK(),
                            255)
                            .execute();
                }
                break;

        }
    }
}
