/*
 * Shows every saved schedule in a list, with an add-new row that opens AddNewScheduleActivity. The
 * edit button toggles between normal and edit mode by installing a new ScheduleAdapter over the
 * same list with that mode. Edit mode also always shows the add row. onRestart reloads the
 * schedules from SchedulesDB and keeps the current mode.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvitro.smarthomeg4.adapter.ScheduleAdapter;
import com.dorvitro.smarthomeg4.business.Schedules;
import com.dorvitro.smarthomeg4.database.dbconnection.SchedulesDB;

import java.util.ArrayList;

public class ScheduleActivity extends Activity {
	private ListView scheduleList;
	private ArrayList<Schedules> scheduleArrayList;
	private Button editButton;
	private RelativeLayout addNewScheduleLayout;
	
	private final int NormalMode=1;
	private final int EditMode=2;
	/**
	 * Tracks which mode the current adapter was built with; the edit toggle and onRestart read it.
	 */
	private int mode=NormalMode;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// handle full screen
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_schedule);
		
		final ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
    	backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    	
    	SchedulesDB schedulesDB=new SchedulesDB(ScheduleActivity.this);
    	scheduleArrayList=schedulesDB.getAllSchedules();
    	
    	scheduleList=(ListView)findViewById(R.id.scheduleList);
    	editButton=(Button)findViewById(R.id.editButton);
    	addNewScheduleLayout=(RelativeLayout)findViewById(R.id.addNewScheduleLayout);
    	// A null or empty list shows the add row, and only a non-null list gets an adapter.
    	if(scheduleArrayList!=null){
    		if(scheduleArrayList.size()>0){
    			addNewScheduleLayout.setVisibility(View.GONE);
    		} else{
    			addNewScheduleLayout.setVisibility(View.VISIBLE);
    		}
    		ScheduleAdapter scheduleAdapter=new ScheduleAdapter(scheduleArrayList, ScheduleActivity.this,NormalMode);
    		scheduleList.setAdapter(scheduleAdapter);
    	}else{
    		addNewScheduleLayout.setVisibility(View.VISIBLE);
    	}
    	
    	addNewScheduleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ScheduleActivity.this, AddNewScheduleActivity.class);
				startActivity(intent);
				
			}
		});
    	
    	editButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mode==NormalMode){
					ScheduleAdapter scheduleAdapter=new ScheduleAdapter(scheduleArrayList, ScheduleActivity.this,EditMode);
					scheduleList.setAdapter(scheduleAdapter);
					// In edit mode the add row is always shown; leaving edit mode hides it even
					// when no schedules exist.
					addNewScheduleLayout.setVisibility(View.VISIBLE);
					mode=EditMode;
				}else{
					ScheduleAdapter scheduleAdapter=new ScheduleAdapter(scheduleArrayList, ScheduleActivity.this,NormalMode);
					scheduleList.setAdapter(scheduleAdapter);
					addNewScheduleLayout.setVisibility(View.GONE);
					mode=NormalMode;
				}
				
			}
		});

	}

	// Coming back, e.g. from adding a schedule, the list is read again.
	@Override
	protected void onRestart() {
		super.onRestart();
		scheduleArrayList=new SchedulesDB(ScheduleActivity.this).getAllSchedules();
		// Rebuilds the adapter with the current mode, but the add row's visibility is not
		// recomputed here.
		scheduleList.setAdapter(new ScheduleAdapter(scheduleArrayList, ScheduleActivity.this,mode));
	}

}
