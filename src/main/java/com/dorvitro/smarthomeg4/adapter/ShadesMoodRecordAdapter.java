/*
 * Binds a list of ShadesInZone items to rows that show each shade's name and a spinner of mood
 * choices from the shades_mood_types string array. The spinner starts at the item's stored mood
 * status, used as an index into that array. Each pick is written back into the same item, so the
 * list passed to the constructor is where selections are kept for the caller to read.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.ShadesInZone;

import java.util.ArrayList;

public class ShadesMoodRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so mood changes made in getView are seen by whoever owns this
     * list.
     */
    private ArrayList<ShadesInZone> shadesInZoneArrayList;

    public ShadesMoodRecordAdapter(Context context, ArrayList<ShadesInZone> shadesInZoneArrayList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shadesInZoneArrayList = shadesInZoneArrayList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (shadesInZoneArrayList != null && shadesInZoneArrayList.size() > 0) ? shadesInZoneArrayList.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty, matching the zero count getCount reports
        // then.
        return (shadesInZoneArrayList != null && shadesInZoneArrayList.size() > 0) ? shadesInZoneArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The shade's ID serves as the row ID, or 0 when there is no list.
        return (shadesInZoneArrayList != null && shadesInZoneArrayList.size() > 0) ? shadesInZoneArrayList.get(position).getShadeID() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's getHasStop value, read without the null check the other
        // accessors make.
        return shadesInZoneArrayList.get(position).getHasStop();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShadesViewHolder holder;
        if (convertView == null) {

                convertView = inflater.inflate(R.layout.shades_item_mood_record, parent, false);
                holder = new ShadesViewHolder();
                holder.shadeSpinner = (Spinner) convertView.findViewById(R.id.shadeSpinner);
                holder.shadesNameTextView = (TextView) convertView.findViewById(R.id.shadeNameTextView);
                convertView.setTag(holder);

        } else {
                holder = (ShadesViewHolder) convertView.getTag();

        }
        ShadesInZone shadesInZone = shadesInZoneArrayList.get(position);
        holder.shadesNameTextView.setText(shadesInZone.getShadeName());

        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.shades_mood_types));
        holder.shadeSpinner.setAdapter(itemsAdapter);
        // getMoodStatus must be a valid index into shades_mood_types; for example, status 2
        // selects the third string.
        holder.shadeSpinner.setSelection(shadesInZoneArrayList.get(position).getMoodStatus());
        holder.shadeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                // position is the adapter row captured from getView, and position2 is the chosen
                // spinner index, which is stored as the item's new mood status.
                shadesInZoneArrayList.get(position).setMoodStatus(position2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return convertView;
    }

    class ShadesViewHolder {
        TextView shadesNameTextView;
        Spinner shadeSpinner;

    }

}
