/*
 * Lists every system definition as a row with its name and a switch that shows whether the system
 * belongs to one zone, judged by whether its ID is in a list of system IDs. Flipping the switch
 * inserts or deletes the system-zone link through SystemDefinitionDB. On success the adapter
 * updates that ID list in place, so later rebinds match the database; on failure it flips the
 * switch back and shows a toast. Tapping a row opens DevicesInZoneActivity for that system and
 * zone.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.DevicesInZoneActivity;
import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.SystemDefinition;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemDefinitionDB;

import java.util.ArrayList;

public class SystemInZoneSettingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<SystemDefinition> systemDefinitionsArrayList;
    /**
     * IDs of the systems already in the zone; the list is shared with the caller and changed in
     * place by the switch listener.
     */
    private ArrayList<Integer> systemInZoneId;
    private Zones zone;

    public SystemInZoneSettingAdapter(Context context, ArrayList<SystemDefinition> systemDefinitions, ArrayList<Integer> systemInZoneId, Zones zone) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        systemDefinitionsArrayList = systemDefinitions;
        this.systemInZoneId = systemInZoneId;
        this.zone = zone;
    }

    class ViewHolder {
        TextView systemNameTextView;
        Switch systemSwitch;
    }

    @Override
    public int getCount() {
        return systemDefinitionsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return systemDefinitionsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return systemDefinitionsArrayList.get(position).getSystemID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.system_in_zone_item_on_off, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.systemNameTextView = (TextView) convertView.findViewById(R.id.systemNameTextView);
            viewHolder.systemSwitch = (Switch) convertView.findViewById(R.id.systemSwitch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Zone membership is bound on every rebind, with the recycled row's listener taken off first.
        boolean isSystemInZone = systemInZoneId.contains(systemDefinitionsArrayList.get(position).getSystemID());
        viewHolder.systemSwitch.setTag(isSystemInZone);
        viewHolder.systemSwitch.setOnCheckedChangeListener(null);
        viewHolder.systemSwitch.setChecked(isSystemInZone);
        viewHolder.systemNameTextView.setText(systemDefinitionsArrayList.get(position).getSystemName());
        viewHolder.systemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int systemId = systemDefinitionsArrayList.get(position).getSystemID();
                if (isChecked) {
                    // Each toggle opens a new SystemDefinitionDB and writes at once; the returned
                    // long decides success below.
                    long value = new SystemDefinitionDB(context).insertSystemInZone(systemId, zone.getZoneID());
                    // A result of zero or less counts as a failure, and the switch is set back to
                    // its previous state. Made inside this listener, the change does not call it
                    // again (CompoundButton does not notify from within its own notification).
                    if (value <= 0) {
                        buttonView.setChecked(false);

                        Toast.makeText(context, "Can't Add System To Zone ", Toast.LENGTH_LONG).show();
                    } else {
                        // Recording the ID keeps contains() true for this system, so a recycled
                        // row that is bound again later still shows it switched on.
                        systemInZoneId.add(systemId);
                    }
                } else {
                    long value = new SystemDefinitionDB(context).deleteSystemInZone(systemId, zone.getZoneID());
                    if (value <= 0) {
                        // On a failed delete the switch goes back on and the ID stays in the list,
                        // so the row still shows the system as in the zone.
                        buttonView.setChecked(true);
                        Toast.makeText(context, "Can't Delete System From Zone ", Toast.LENGTH_LONG).show();
                    } else {
                        // Integer.valueOf makes this call remove(Object); with systemId 3,
                        // remove(3) would instead drop the element at index 3.
                        systemInZoneId.remove(Integer.valueOf(systemId));
                    }
                }
            }
        });
        // The row listener is replaced on each bind, so a tap always refers to the row's current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DevicesInZoneActivity.class);
                // Sends the tapped row's system ID.
                intent.putExtra("systemId", systemDefinitionsArrayList.get(position).getSystemID());
                // Passing a Zones object as an extra compiles only because Zones is Serializable
                // or Parcelable.
                intent.putExtra("zone", zone);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
