/*
 * Settings menu opened from SecurityActivity. Of the four views it registers for clicks, only the
 * password-change row leads anywhere, opening SecurityChangPasswordActivity.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SecuritySettintActivity extends Activity implements View.OnClickListener 
{
  private LinearLayout logLayout,passwordchangeLayout;
  private ImageView watchDogImageView,scandoorImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_security_settint);
		
		ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
		
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		logLayout=(LinearLayout)findViewById(R.id.logLayout);
		logLayout.setOnClickListener(this);
		
		passwordchangeLayout=(LinearLayout)findViewById(R.id.passwordchangeLayout);
		passwordchangeLayout.setOnClickListener(this);
		
		scandoorImageView=(ImageView)findViewById(R.id.scandoorImageView);
		scandoorImageView.setOnClickListener(this);
		watchDogImageView=(ImageView)findViewById(R.id.watchDogImageView);
		watchDogImageView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
		// Clicks on the log row and the two image views reach the default branch and do nothing.
		switch (v.getId()) 
		{
		case R.id.passwordchangeLayout:
			Intent intent=new Intent(this, SecurityChangPasswordActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
