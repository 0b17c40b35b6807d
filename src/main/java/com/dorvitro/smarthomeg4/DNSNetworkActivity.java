/*
 * Lets the user switch the app to a host-name network mode, resolve that name to an IP address and
 * store the result in the shared preferences file. The switch shows or hides the entry area. The
 * button runs a background lookup that fills ip, ips and found. The save icon writes them, with
 * network set to 4, only if a lookup has succeeded. Turning the switch off writes network 1 at
 * once, while turning it on stores nothing until save.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class DNSNetworkActivity extends Activity {

	private EditText dnsEditText;
	private Button saveDNSButton;
	
	private TextView ipTextView;
	private Switch networkSwitch;
	
	private boolean found = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView, or the window throws an exception.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dnsnetwork);

		final ImageView backImageView = (ImageView) this.findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DNSNetworkActivity.this.finish();
			}});
		
		dnsEditText = (EditText) this.findViewById(R.id.dnsEditText);
		saveDNSButton = (Button) this.findViewById(R.id.saveDNSButton);
								
		layout = (LinearLayout) this.findViewById(R.id.layout);
		ipTextView = (TextView) this.findViewById(R.id.ipTextView);
		saveImageView = (ImageView) this.findViewById(R.id.saveImageView);
		
		networkSwitch = (Switch) this.findViewById(R.id.networkSwitch);
		
		
		
		SharedPreferences p = this.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
		// Mode 4 is the host-name mode written by the save icon. Any other stored value, including
		// the default 1 when nothing is stored, opens the screen with the switch off and the entry
		// area hidden.
		int network = p.getInt("network", 1);
		if(network == 4){
			dnsEditText.setText(p.getString("dns_name", ""));
			networkSwitch.setChecked(true);
			layout.setVisibility(View.VISIBLE);
			saveImageView.setVisibility(View.VISIBLE);
		}
		else{
			networkSwitch.setChecked(false);
			layout.setVisibility(View.GONE);
			saveImageView.setVisibility(View.GONE);
		}
		
		
		saveImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// found and ips start as false and null, so a restored host name cannot be saved
				// until a lookup on this screen succeeds.
				if(found && ips  != null){
					SharedPreferences p = DNSNetworkActivity.this.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
					p.edit().putInt("network", 4).commit();
					p.edit().putString("dns_name", dnsEditText.getText().toString()).commit();
					p.edit().putString("dns_ip", ip).commit();
					
					// Only the first four address bytes are stored. Java bytes are signed, so an
					// octet such as 192 is written as -64.
					p.edit().putInt("ip1", ips[0]).commit();
					p.edit().putInt("ip2", ips[1]).commit();
					p.edit().putInt("ip3", ips[2]).commit();
					p.edit().putInt("ip4", ips[3]).commit();
										
					Toast.makeText(DNSNetworkActivity.this, "Saved  ", Toast.LENGTH_LONG).show();
					
				}
				else{
					Toast.makeText(DNSNetworkActivity.this, "Try To connect And get IP First ", Toast.LENGTH_LONG).show();
				}
			}
		});

		saveDNSButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				new GetIP().execute();
			}
		});

		networkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked ){
					layout.setVisibility(View.VISIBLE);
					saveImageView.setVisibility(View.VISIBLE);
				}
				else{
					
					layout.setVisibility(View.GONE);
					
					SharedPreferences p = DNSNetworkActivity.this.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
					// Only switching off is stored immediately. Switching on waits for the save
					// icon to write network 4.
					p.edit().putInt("network", 1).commit();
					
					saveImageView.setVisibility(View.GONE);
				}
			}
		});

		
	}

	/**
	 * Written by GetIP on its worker thread and read by the save icon and by onPostExecute.
	 */
	private String ip = null;
	private byte[] ips = null;
	
	class GetIP extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		public GetIP(){}


		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DNSNetworkActivity.this);
			progressDialog.setTitle(getString(R.string.app_name));
			progressDialog.setMessage("Please Wait ");
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cleared first so onPostExecute can tell a failed lookup from a result left over from
			// an earlier one.
			ip = null;
			try {
				InetAddress add = InetAddress.getByName(new URL(dnsEditText.getText().toString()).getHost());
				ip = add.getHostAddress();
				ips = add.getAddress();
				found = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}



			return null;
		}
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A null ip means the lookup threw, so found is cleared and the save icon refuses the
			// earlier result.
			if(ip != null)
				ipTextView.setText("Your Host IP Now Is " + ip);
			else{
				ipTextView.setText("IP Not Recived ");
				found = false;
			}
		}

	}

	
	private LinearLayout layout;
	private ImageView saveImageView;
}
