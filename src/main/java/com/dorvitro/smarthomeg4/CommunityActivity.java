/*
 * Shows a full-screen, title-less grid whose cells all come from CommunityAdapter, which is built
 * with this activity as its context. The back image closes the screen. No item click listener is
 * set on the grid here.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvitro.smarthomeg4.adapter.CommunityAdapter;

public class CommunityActivity extends Activity{
	private GridView communityGridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_community);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommunityActivity.this.finish();
			}
		});
		
		communityGridView = (GridView)findViewById(R.id.communityGridView);
		
		// A new adapter is created on every onCreate, so a recreated activity builds its grid
		// again from scratch.
		CommunityAdapter adapter = new CommunityAdapter(this);
		communityGridView.setAdapter(adapter);
	}
}
