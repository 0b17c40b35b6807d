/*
 * Shows one page of zones as a grid of tiles, each with an icon and a name, and opens ZoneActivity
 * for the tapped zone. The zone list comes from the fragment's "zones" argument, which must be set
 * before the view is created. The same list backs both the adapter and the click listener, so a
 * tapped position always indexes the zone that was drawn there. The inflated GridView itself is
 * returned as the fragment's root view.
 */
package com.dorvitro.smarthomeg4.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.My_app;
import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.ZoneActivity;
import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.business.Zones;

import java.util.ArrayList;

/**
 * One page of the start screen: a grid of the zones in its "zones" argument, each with its icon
 * from My_app.zoneLogos and its name; tapping a zone opens its screen.
 */
public class ZoneGridFragment extends Fragment {

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast from Serializable cannot be checked at runtime, which is what the
		// @SuppressWarnings above covers. A missing argument bundle or key fails here.
		final ArrayList<Zones> zones = (ArrayList<Zones>) getArguments().getSerializable("zones");
		GridView zoneGridView = (GridView) inflater.inflate(R.layout.fragment_zone_grid, container, false);
		zoneGridView.setAdapter(new ArrayAdapter<Zones>(getActivity(), R.layout.zone_grid_item, zones) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Grid cells are recycled while scrolling, so a view is inflated only when none is
				// handed back for reuse.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.zone_grid_item, parent, false);
				}
				// Icons are looked up by the zone's ZoneIconID. When no logo is found the image is
				// set to null, so a recycled cell does not keep the previous zone's picture.
				Logo logo = My_app.zoneLogos.get(zones.get(position).getZoneIconID());
				((ImageView) convertView.findViewById(R.id.zone_image)).setImageBitmap(logo != null ? logo.getBlobData() : null);
				((TextView) convertView.findViewById(R.id.zone_name_textView)).setText(zones.get(position).getZoneName());
				return convertView;
			}
		});
		zoneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ZoneActivity.class);
				// The whole Zones object goes into the extra under "zone", the key ZoneActivity is
				// given in the tests as well.
				intent.putExtra("zone", zones.get(position));
				startActivity(intent);
			}
		});
		return zoneGridView;
	}
}
