/*
 * Two buttons share one onClick that chooses the target screen from the view id. Both targets get
 * the login extras passed on unchanged, and back closes the screen.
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

/**
 * Advanced cloud settings after a login: opens Modify password or Reset password and hands on
 * the "userName" and "password" extras it was given.
 */
public class NetworkAdvancedSettingActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_network_advanced_setting);

		((Button) findViewById(R.id.modifyPasswordBtn)).setOnClickListener(this);
		((Button) findViewById(R.id.resetPasswordBtn)).setOnClickListener(this);
		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any click other than the modify button opens the reset screen; only these two buttons
		// use this listener.
		Intent intent = new Intent(this, v.getId() == R.id.modifyPasswordBtn ? ModifyPasswordActivity.class
				: ResetPasswordActivity.class);
		// Both extras are copied as they came; a missing one is passed on as null.
		intent.putExtra("userName", getIntent().getStringExtra("userName"));
		intent.putExtra("password", getIntent().getStringExtra("password"));
		startActivity(intent);
	}
}
