/*
 * Lets the user choose between the default network mode and a LAN mode with a fixed IP address.
 * The choice is stored in the app's private SharedPreferences as "network" (1 for default, 3 for
 * fixed IP), with the four address parts as integers "ip1" to "ip4". onCreate first binds the
 * views and gives each octet field a watcher that rolls back values above 255. It then reads the
 * stored mode to set the switch and to show or hide the address panel and save button. Saving
 * writes mode 3 plus the four octets, while turning the switch off writes mode 1 and leaves the
 * stored octets untouched.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OldNetworkActivity extends Activity {
	/**
	 * One field per part of the dotted address, ip1 first; each one is checked by its own
	 * TextWatcher below.
	 */
	private EditText ip1EditText;
	private EditText ip2EditText;
	private EditText ip3EditText;
	private EditText ip4EditText;
	
	private Switch networkSwitch;
	private Button saveButton;
	
	/**
	 * Holds the four octet fields; it and saveButton are shown together only while networkSwitch
	 * is on.
	 */
	private LinearLayout ipLayout;
	/**
	 * Shown when an octet field is cleared, or when Save is pressed with any field empty.
	 */
	private TextView error_ipTextView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// handle full screen
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// requestFeature has to run before setContentView on the next line, or Android
				// throws, so this order must stay.
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_old_network);
		
		ipLayout=(LinearLayout)findViewById(R.id.ipLayout);
		error_ipTextView=(TextView)findViewById(R.id.error_ipTextView);
		
		final ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
    	backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		ip1EditText=(EditText)findViewById(R.id.ip1EditText);
		ip2EditText=(EditText)findViewById(R.id.ip2EditText);
		ip3EditText=(EditText)findViewById(R.id.ip3EditText);
		ip4EditText=(EditText)findViewById(R.id.ip4EditText);
		
		networkSwitch=(Switch)findViewById(R.id.networkSwitch);
		saveButton=(Button)findViewById(R.id.saveButton);
		
		
		ip1EditText.addTextChangedListener(new TextWatcher() {
            // Snapshot of the field's text taken just before each edit, so afterTextChanged can
            // put it back when the new value is out of range.
            String oldtext = "";

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                // beforeTextChanged runs before the edit is applied, so this is the last accepted
                // text, e.g. "25" just before the user types "6".
                oldtext = ip1EditText.getText().toString();
                if (s.equals(".")) {
                	ip2EditText.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
                // A cleared field shows the error label; a non-empty value never makes it visible
                // here.
                if (s.toString() == null || s.toString().equals("")) {
                	error_ipTextView.setVisibility(View.VISIBLE);
                } else{
                	// Worked example: the field holds "25" and the user types "6", so s is "256"
                	// and parseInt gives 256 > 255. The text is then reset to the saved "25". That
                	// setText fires the watcher again with "25", which passes the check.
                	int num=Integer.parseInt(s.toString());
                if ((num > 255 || num < 0)) {

                    // User entered a value that is out of bounds
                    ip1EditText.setText(oldtext);
                    error_ipTextView.setVisibility(View.GONE);
                }
                }

            }
        });
		
		// Same rollback rule as the first octet, without the focus jump.
		ip2EditText.addTextChangedListener(new TextWatcher() {
            String oldtext = "";

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                oldtext = ip2EditText.getText().toString();
            }

            public void afterTextChanged(Editable s) {
                if (s.toString() == null || s.toString().equals("")) {
                	error_ipTextView.setVisibility(View.VISIBLE);
                } else{
                
                	int num=Integer.parseInt(s.toString());
                if ((num > 255 || num < 0)) {

                    // User entered a value that is out of bounds
                    ip2EditText.setText(oldtext);
                    error_ipTextView.setVisibility(View.GONE);
                }
                }

            }
        });
		
		ip3EditText.addTextChangedListener(new TextWatcher() {
            String oldtext = "";

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                oldtext = ip3EditText.getText().toString();
            }

            public void afterTextChanged(Editable s) {
                if (s.toString() == null || s.toString().equals("")) {
                	error_ipTextView.setVisibility(View.VISIBLE);
                } else{
                	int num=Integer.parseInt(s.toString());
                if ((num > 255 || num < 0)) {

                    // User entered a value that is out of bounds
                    ip3EditText.setText(oldtext);
                    error_ipTextView.setVisibility(View.GONE);
                }
                }

            }
        });
		ip4EditText.addTextChangedListener(new TextWatcher() {
            String oldtext = "";

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                oldtext = ip4EditText.getText().toString();
            }

            public void afterTextChanged(Editable s) {
                if (s.toString() == null || s.toString().equals("")) {
                	error_ipTextView.setVisibility(View.VISIBLE);
                } else{
                	int num=Integer.parseInt(s.toString());
                if ((num > 255 || num < 0)) {

                    // User entered a value that is out of bounds
                    ip4EditText.setText(oldtext);
                    error_ipTextView.setVisibility(View.GONE);
                }
                }

            }
        });
		// The same preferences file name is used by the save and switch handlers below. With no
		// stored keys, "network" reads as 1, so a fresh install starts with the panel hidden.
		SharedPreferences prefs=getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE);
		
		// network 3 means LAN with a fixed IP, 1 means the default network mode
		if(prefs.getInt("network", 1)==3){
			// The 255 defaults only show if mode 3 is stored without octets; the save handler
			// writes the mode and all four octets in one click.
			ip1EditText.setText(prefs.getInt("ip1", 255)+"");
			ip2EditText.setText(prefs.getInt("ip2", 255)+"");
			ip3EditText.setText(prefs.getInt("ip3", 255)+"");
			ip4EditText.setText(prefs.getInt("ip4", 255)+"");
			// setChecked runs before the switch listener is attached further down, so restoring
			// the state here does not write "network" back.
			networkSwitch.setChecked(true);
			ipLayout.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
		}else{
			networkSwitch.setChecked(false);
			ipLayout.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
		}
		
		saveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty check protects the parseInt calls below: any empty octet shows the
				// error and stores nothing.
				if (ip1EditText.getText().toString().equals("") || ip2EditText.getText().toString().equals("")
						|| ip3EditText.getText().toString().equals("") || ip4EditText.getText().toString().equals("")) {
					error_ipTextView.setVisibility(View.VISIBLE);
					return;
				}
				SharedPreferences prefs=getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE);
				// Each put uses its own editor and commit(), which writes synchronously: five
				// commits per save, with the mode first.
				prefs.edit().putInt("network", 3).commit();
				prefs.edit().putInt("ip1", Integer.parseInt(ip1EditText.getText().toString())).commit();
				prefs.edit().putInt("ip2", Integer.parseInt(ip2EditText.getText().toString())).commit();
				prefs.edit().putInt("ip3", Integer.parseInt(ip3EditText.getText().toString())).commit();
				prefs.edit().putInt("ip4", Integer.parseInt(ip4EditText.getText().toString())).commit();
				Toast.makeText(OldNetworkActivity.this, R.string.done_text, Toast.LENGTH_LONG).show();
			}
		});
		
		// Turning the switch on only reveals the panel, and mode 3 is stored only when Save is
		// pressed. Turning it off stores mode 1 at once.
		networkSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				ipLayout.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.VISIBLE);
			}else{
				ipLayout.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
				SharedPreferences prefs=getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE);
				prefs.edit().putInt("network", 1).commit();
			}
				
			}
		});
	}
	
	
	
	

}
