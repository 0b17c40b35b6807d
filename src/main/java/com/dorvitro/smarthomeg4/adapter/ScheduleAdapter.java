/*
 * Shows schedules as rows with their name and execution time; in edit mode each row's toggle is
 * replaced by a two-step delete. The list passed in is shared: toggling a row's switch sets the
 * schedule's enabled flag in the list and stores it through SchedulesDB. Confirming a delete
 * removes the schedule through SchedulesDB, drops it from the list, refreshes the view and then
 * deletes its commands through ScheduleCommandsDB. Listeners are bound again on every getView and
 * capture that call's position, so a recycled row acts on the schedule it currently shows.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.Schedules;
import com.dorvitro.smarthomeg4.database.dbconnection.ScheduleCommandsDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SchedulesDB;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

	private ArrayList<Schedules> scheduleArrayList;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Mode values; any editMode other than EditMode behaves as normal mode.
	 */
	private final int NormalMode = 1;
	private final int EditMode = 2;
	/**
	 * Set at construction and compared against EditMode each time a row is drawn.
	 */
	private int editMode;

	public ScheduleAdapter(ArrayList<Schedules> scheduleArrayList,
			Context context, int editMode) {
		super();
		this.scheduleArrayList = scheduleArrayList;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return scheduleArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return scheduleArrayList.get(position).getScheduleID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated and their views cached in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.schedule_item,
					parent, false);
			viewHolder.click_remove = (Button) convertView
					.findViewById(R.id.click_remove);
			viewHolder.deleteImageView = (ImageView) convertView
					.findViewById(R.id.deleteImageView);
			viewHolder.frequencyTextView = (TextView) convertView
					.findViewById(R.id.frequencyTextView);
			viewHolder.scheduleName = (TextView) convertView
					.findViewById(R.id.scheduleName);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.timeTextView);
			viewHolder.valitySwitch = (Switch) convertView
					.findViewById(R.id.valitySwitch);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Joins the execution date, a space, then hours and minutes around " : "; for hours 7 and
		// minutes 30 the text ends in "7 : 30".
		viewHolder.timeTextView.setText(scheduleArrayList.get(position)
				.getExecutionDate()
				+ " "
				+ scheduleArrayList.get(position).getExecutionHours()
				+ " : "
				+ scheduleArrayList.get(position).getExecutionMins());

		viewHolder.scheduleName.setText(scheduleArrayList.get(position)
				.getScheduleName());

		boolean isEnabled = scheduleArrayList.get(position).isEnabledSchedule();

		// Both visibilities are set on every bind, so a recycled row always matches the current
		// mode rather than the one it was drawn in.
		if (editMode == EditMode) {
			viewHolder.deleteImageView.setVisibility(View.VISIBLE);
			viewHolder.valitySwitch.setVisibility(View.GONE);

		} else {
			viewHolder.deleteImageView.setVisibility(View.GONE);
			viewHolder.valitySwitch.setVisibility(View.VISIBLE);
		}
		// the remove button's id carries the row position used when removing it; a recycled row
		// shows it hidden again, so it is only ever revealed for this schedule
		viewHolder.click_remove.setId(position);
		viewHolder.click_remove.setVisibility(View.GONE);
		// The recycled row's listener is taken off first, so setting the state stores nothing.
		viewHolder.valitySwitch.setOnCheckedChangeListener(null);
		if (scheduleArrayList.get(position).isEnabledSchedule()) {
			viewHolder.valitySwitch.setChecked(true);
		} else {
			viewHolder.valitySwitch.setChecked(false);
		}

		// The anonymous listeners need an effectively final reference, and viewHolder is not one
		// because it is assigned in two branches.
		final ViewHolder holder = viewHolder;

		viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap reveals the remove button and hides the icon itself, so deleting
				// takes a second, confirming tap on the remove button.
				if (holder.click_remove.getVisibility() == View.GONE) {
					holder.click_remove.setVisibility(View.VISIBLE);
					v.setVisibility(View.GONE);
				} else {
					holder.click_remove.setVisibility(View.GONE);
				}

			}
		});

		viewHolder.click_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID is read before the list changes, so the command deletion below still
				// targets the schedule that was removed.
				int scheduleID = scheduleArrayList.get(position)
						.getScheduleID();
				SchedulesDB schedulesDB = new SchedulesDB(context);
				long result = schedulesDB.deleteSchedule(scheduleID);
				// The list and the commands are only changed when the database reports a deleted
				// row; a result of 0 or less leaves everything as it was.
				if (result > 0) {
					scheduleArrayList.remove(v.getId());
					// Redraws the rows, which binds the listeners again with the shifted
					// positions.
					notifyDataSetChanged();

					ScheduleCommandsDB scheduleCommandsDB = new ScheduleCommandsDB(
							context);
					scheduleCommandsDB.deleteScheduleCommand(scheduleID);

				}

			}
		});

		// Each toggle writes the enabled flag of this row's schedule to the database and to the
		// list, so the row shows it again when it is drawn anew.
		viewHolder.valitySwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						scheduleArrayList.get(position).setEnabledSchedule(isChecked);
						// A new SchedulesDB is created for each toggle, using the adapter's
						// context.
						SchedulesDB schedulesDB = new SchedulesDB(context);
						schedulesDB
								.updateSchedule(
										scheduleArrayList.get(position)
												.getScheduleID(), isChecked);

					}
				});

		return convertView;
	}

	class ViewHolder {
		public TextView timeTextView;
		public TextView frequencyTextView;
		public TextView scheduleName;
		public Button click_remove;
		public ImageView deleteImageView;
		public Switch valitySwitch;

	}
}
