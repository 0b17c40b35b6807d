/*
 * Shows the zone images from LogoDB as a grid so one can be chosen as a zone's icon. A tap sets
 * the chosen logo's ID on the zone and saves the zone with ZonesDB. It then reloads the zone
 * images into the shared My_app.zoneLogos map, keyed by logo ID, and closes the host activity.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvitro.smarthomeg4.My_app;
import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.ZoneIconFromIconLibActivity;
import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.dbconnection.LogoDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import java.util.ArrayList;

public class ZoneIconChangeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    ArrayList<Logo>arrLogos;
    private Zones zone;


    public ZoneIconChangeAdapter(Context context , Zones zone) {
        this.zone = zone;
        this.context = context;
        inflater = LayoutInflater.from(context);
        LogoDB logoDB = new LogoDB(context);
        // Loaded once here; getCount has no null check, so getZoneImages must return a list,
        // possibly an empty one.
        arrLogos = logoDB.getZoneImages();
    }

    @Override
    public int getCount() {
        return arrLogos.size();
    }

    @Override
    public Object getItem(int position) {
        return arrLogos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrLogos.get(position).getLogoID();
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null ){

            viewHolder = new ViewHolder();
            convertView= inflater.inflate(R.layout.zone_icon_change_item, parent, false);
            viewHolder.zone_image = (ImageView) convertView.findViewById(R.id.zone_image);
            convertView.setTag(viewHolder);

        }
        else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Each logo's getBlobData supplies the bitmap drawn in its cell.
        viewHolder.zone_image.setImageBitmap(arrLogos.get(position).getBlobData());
        viewHolder.zone_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the Zones object handed to the constructor, so the caller's object also
                // carries the new icon ID before it is saved.
                zone.setZoneIconID(arrLogos.get(position).getLogoID());
                ZonesDB zonesDB = new ZonesDB(context);
                zonesDB.updateZoneIcon(zone);
                // The cast needs the adapter's context to be a ZoneIconFromIconLibActivity; any
                // other context throws ClassCastException when an icon is tapped.
                ZoneIconFromIconLibActivity activity = (ZoneIconFromIconLibActivity)context ;
                LogoDB logoDB = new LogoDB(context);
                ArrayList<Logo> logoArrayList = logoDB.getZoneImages();
                // refresh the cached logos
                My_app.zoneLogos.clear();
                // The map is cleared before this check, so a null result leaves the cache empty
                // rather than holding old entries.
                if (logoArrayList != null)
                    for (Logo logo : logoArrayList) {
                        My_app.zoneLogos.put(logo.getLogoID(), logo);
                    }
                // The activity closes only after the save and the cache reload have run.
                activity.finish();
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView  zone_image ;


    }


}
