/*
 * Works as a settings menu. Each of six buttons opens a separate screen through an explicit
 * intent, the back image closes this screen, and a label shows the installed app's version name.
 * onCreate points every button at this activity's onClick, which picks the target screen by the
 * clicked view's id.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingsActivity extends Activity implements OnClickListener{

	private ImageView backImageView;
	private Button languagebtn;	
	private Button zonebtn;
	
	private TextView versionTextView;
	
	private Button oldNetworkSettingbtn;
	
	private Button networkSettingbtn;
	private Button ddnsNetworkBtn;
	private Button databaseBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		 backImageView = (ImageView)findViewById(R.id.backImageView);
		 languagebtn = (Button)findViewById(R.id.languagebtn);
		 versionTextView = (TextView)findViewById(R.id.versionTextView);
		 // Each button registered here needs a matching case in onClick, because the shared
		 // listener ignores ids its switch does not list.
		 languagebtn.setOnClickListener(this);
		 
		 oldNetworkSettingbtn = (Button)findViewById(R.id.oldNetworkSettingbtn);
		 oldNetworkSettingbtn.setOnClickListener(this);
		 
		 networkSettingbtn = (Button)findViewById(R.id.networkSettingbtn);
		 networkSettingbtn.setOnClickListener(this);
		 
		 databaseBtn = (Button)findViewById(R.id.databaseBtn);
		 databaseBtn.setOnClickListener(this);
		 
		 ddnsNetworkBtn = (Button)findViewById(R.id.ddnsNetworkBtn);
		 ddnsNetworkBtn.setOnClickListener(this);
		 
		 zonebtn = (Button)findViewById(R.id.zonebtn);
		 zonebtn.setOnClickListener(this);
		 
		 // The back image has its own listener, so it needs no case in onClick.
		 backImageView.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
				    finish();
					
				}
			});
		 
		 // Reads versionName from this app's own package. If the lookup throws, the exception is
		 // swallowed and the label keeps its layout text. A null versionName would show as
		 // "Version : null" through string concatenation.
		 try{
	        	
	            PackageManager pManager = getPackageManager();
	            PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
	            String version = pInfo.versionName;
	            versionTextView.setText( "Version : "+ version);
	        }
	        catch (Exception e) {
	          
	        }
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each case only starts a new screen and does not
		// finish this one, so going back from the target returns here.
		switch (v.getId()) {
		case R.id.networkSettingbtn:
			Intent intent = new Intent(this,NetworkSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.ddnsNetworkBtn:
			Intent intent1 = new Intent(this,DNSNetworkActivity.class);
			startActivity(intent1);
			break;
		case R.id.oldNetworkSettingbtn:
			Intent intent2 = new Intent(this,OldNetworkActivity.class);
			startActivity(intent2);
			break;
		case R.id.databaseBtn:
			Intent intent3 = new Intent(this,DatabaseUploadAndDownloadActivity.class);
			startActivity(intent3);
			break;
		case R.id.languagebtn:
			Intent intent4 = new Intent(this,SelectLanguageActivity.class);
			startActivity(intent4);
			break;
		case R.id.zonebtn:
			Intent intent5 = new Intent(this,ZoneSettingActivity.class);
			startActivity(intent5);
			break;

		default:
			break;
		}
		
	}
}
