/*
 * Shows a full-screen, title-less schedule screen from its layout and keeps a reference to its
 * table view. No rows, data or listeners are added to the table here.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;

public class ApplianceSchedualeActivity extends Activity{
	private TableLayout scheduleTable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_appliance_scheduale);
		scheduleTable = (TableLayout)findViewById(R.id.scheduleTable);
	}
}
