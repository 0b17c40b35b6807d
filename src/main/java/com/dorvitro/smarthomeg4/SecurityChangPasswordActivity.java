/*
 * Lets the user replace the security password stored under "security_password" in the
 * "smart_home_g4" preferences, the same entry SecurityActivity checks. The typed old password must
 * equal the stored one and the new password must be exactly four characters long. A confirmation
 * dialog then writes the new value and closes the screen.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SecurityChangPasswordActivity extends Activity 
{
	private EditText oldPasswordEditText,newPasswordText;
	private String newPassword="";
	private TextView okTextView,cancelTextView;
	
	private String correctOldPassword;
	private SharedPreferences smartPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_security_chang_password);
		
		oldPasswordEditText=(EditText)findViewById(R.id.oldPasswordEdit);
		newPasswordText=(EditText)findViewById(R.id.newPasswordEdit);
		okTextView=(TextView) findViewById(R.id.okTextView);
		cancelTextView=(TextView) findViewById(R.id.cancelTextView);
		
		smartPreferences=getSharedPreferences("smart_home_g4", Context.MODE_PRIVATE);
		// Read once here, with the same fallback default that SecurityActivity uses when nothing
		// has been saved.
		correctOldPassword=smartPreferences.getString("security_password", "8888");
		
		okTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Compared with the value read at creation, not read again from preferences.
				String old=oldPasswordEditText.getText().toString();
				if (old.equals(correctOldPassword)) 
				{
					newPassword=newPasswordText.getText().toString();
					// Together the two bounds accept only a length of exactly 4. For example,
					// "12345" fails and shows the four-digit message.
					if (newPassword.length()<=4 &&newPassword.length()>=4) 
					{
						
						AlertDialog alertDialog=new AlertDialog.Builder(SecurityChangPasswordActivity.this)
						.create();
						alertDialog.setTitle(getResources().getString(R.string.app_name));
						String message=new StringBuilder(getString(R.string.newPassword_alert1))
						.append(" "+newPassword+" \n")
						.append(getString(R.string.newPassword_alert2)).toString();
						alertDialog.setMessage(message);
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_text),new DialogInterface.OnClickListener() 
						{

							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								// commit writes synchronously before finish, so the new value is
								// already stored when this screen closes.
								Editor edit=smartPreferences.edit();
								edit.putString("security_password", newPassword);
								edit.commit();
								dialog.dismiss();
								finish();
							}
						});
						alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_text),new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								
								// Cancelling keeps this screen open so the user can edit the new
								// password.
								dialog.dismiss();
							}
						});
						alertDialog.show();
					}
					else
					{
						Toast.makeText(SecurityChangPasswordActivity.this, getResources().getString(R.string.password_four_digit), Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(SecurityChangPasswordActivity.this, getResources().getString(R.string.icorrect_old), Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
