/*
 * Shows one button per security zone, labelled with the zone's name, for the list handed in.
 * Tapping a button posts a message carrying the row position to the handler of the hosting
 * SecurityActivity, so the adapter must be built with that activity as its context or the cast
 * fails on click. A null or empty list counts as zero rows, and item IDs are zone IDs.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.SecurityActivity;
import com.dorvitro.smarthomeg4.business.Security;

import java.util.ArrayList;

public class SecurityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Security> securityArrayList;

	public SecurityAdapter(Context context,
			ArrayList<Security> securityArrayList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.securityArrayList = securityArrayList;
	}

	@Override
	public int getCount() {
		return securityArrayList != null && securityArrayList.size() > 0 ? securityArrayList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return securityArrayList != null && securityArrayList.size() > 0 ? securityArrayList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return securityArrayList != null && securityArrayList.size() > 0 ? securityArrayList
				.get(position).getZoneID() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SecurityViewHolder securityViewHolder;
		// Only new rows build and tag a holder; the tag is read afterwards for every row.
		if (convertView == null) {
			securityViewHolder = new SecurityViewHolder();
			convertView = inflater.inflate(R.layout.security_room_item, parent,
					false);
			securityViewHolder.roomButton = (Button) convertView
					.findViewById(R.id.roomButton);

			convertView.setTag(securityViewHolder);
		}

		securityViewHolder = (SecurityViewHolder) convertView.getTag();
		securityViewHolder.roomButton.setText(securityArrayList.get(position)
				.getZoneNameOfSecurity());
		// A new listener replaces the previous one on each bind, so a recycled button reports the
		// position it now shows, not the one it was created for.
		securityViewHolder.roomButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler gets the tapped position in arg1 with arg2 fixed at 0. sendMessage
				// only queues the message, so the handler runs it later on its own looper thread
				// rather than inside this click.
				Message message = new Message();
				message.arg1 = position;
				message.arg2 = 0;
				((SecurityActivity) context).handler.sendMessage(message);
			}
		});

		return convertView;
	}

	class SecurityViewHolder {
		Button roomButton;
	}
}
