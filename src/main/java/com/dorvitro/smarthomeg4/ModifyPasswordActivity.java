/*
 * Lets the user change their account password. The user name and current password come from the
 * launching intent, and the click handler checks the three input fields in a fixed order, stopping
 * at the first failure and showing its message. When every check passes, modifyPassword posts the
 * change to a remote web service. NetworkSettingAsync then shows a progress dialog, makes the call
 * off the UI thread and reads the boolean in the XML reply. On success the in-memory password is
 * replaced, so a second change on the same screen is checked against the new value.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.http.WebServiceHelper;
import com.dorvitro.smarthomeg4.http.XMLParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Modify password activity change existing password if enter password would be equal to existing password.
 * 
 */
public class ModifyPasswordActivity extends Activity
{
	/**
	 * Fallback server address, used when the "cloudServerIP" preference has not been saved.
	 */
	public final String IP = "203.0.113.10";
	private EditText oldPassEditText, newPassEditText, verifyPassEditText;
	private Button modifypasswordBtn;
	private TextView messageTextView;
	private String userName;
	/**
	 * The password the user is known to have; the old-password field must match it, and a
	 * successful change replaces it.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, which is why the window flags are set
		// first.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_password);

		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		oldPassEditText = (EditText) findViewById(R.id.oldPassEditText);
		newPassEditText = (EditText) findViewById(R.id.newPassEditText);
		verifyPassEditText = (EditText) findViewById(R.id.verifyPassEditText);
		modifypasswordBtn = (Button) findViewById(R.id.modifypasswordBtn);
		messageTextView = (TextView) findViewById(R.id.messageTextView);

		backImageView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ModifyPasswordActivity.this.finish();
			}
		});

		// A missing extra leaves userName or password null.
		Intent intent = getIntent();
		if (intent != null)
		{
			userName = intent.getStringExtra("userName");
			password = intent.getStringExtra("password");
		}

		modifypasswordBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (oldPassEditText.getText().toString() != null)
				{
					// Each passing check hides the message so that an error from an earlier click
					// does not stay on screen.
					messageTextView.setVisibility(View.INVISIBLE);
					if (!oldPassEditText.getText().toString().equals(""))
					{
						messageTextView.setVisibility(View.INVISIBLE);

						// With a null stored password, equals returns false, so every attempt
						// stops here with the incorrect-old-password message.
						if (oldPassEditText.getText().toString()
								.equals(password))
						{
							messageTextView.setVisibility(View.INVISIBLE);
							if (newPassEditText.getText().toString() != null)
							{
								messageTextView.setVisibility(View.INVISIBLE);
								if (!newPassEditText.getText().toString()
										.equals(""))
								{
									messageTextView.setVisibility(View.INVISIBLE);
									if (verifyPassEditText.getText().toString() != null)
									{
										messageTextView.setVisibility(View.INVISIBLE);
										if (!verifyPassEditText.getText()
												.toString().equals(""))
										{
											messageTextView.setVisibility(View.INVISIBLE);
											// Example: old "abc" matches the stored "abc", new
											// "x1" and verify "x2" are both non-empty but differ,
											// so not_same_pass is shown and nothing is sent.
											if (verifyPassEditText.getText()
													.toString()
													.equals(newPassEditText.getText()
															.toString()))
											{
												messageTextView.setVisibility(View.INVISIBLE);
												// The stored password is sent as the old password;
												// at this point it equals the typed text. The server
												// address comes from the app's private preferences.
												modifyPassword(userName,
														password,
														newPassEditText.getText()
																.toString(), getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE).getString("cloudServerIP", IP));
											}
											else
											{
												messageTextView.setVisibility(View.VISIBLE);
												messageTextView.setText(R.string.not_same_pass);
											}
										}
										else
										{
											messageTextView.setVisibility(View.VISIBLE);
											messageTextView.setText(R.string.verify_pass_error);
										}
									}
									else
									{
										messageTextView.setVisibility(View.VISIBLE);
										messageTextView.setText(R.string.verify_pass_error);
									}
								}
								else
								{
									messageTextView.setVisibility(View.VISIBLE);
									messageTextView.setText(R.string.new_password);
								}
							}
							else
							{
								messageTextView.setVisibility(View.VISIBLE);
								messageTextView.setText(R.string.new_password);
							}
						}
						else
						{
							messageTextView.setVisibility(View.VISIBLE);
							messageTextView.setText(R.string.icorrect_old);
						}
					}
					else
					{
						messageTextView.setVisibility(View.VISIBLE);
						messageTextView.setText(R.string.enter_password);
					}
				}
				else
				{
					messageTextView.setVisibility(View.VISIBLE);
					messageTextView.setText(R.string.enter_password);
				}
			}
		});
	}

	/**
	 * @param strUserName
	 *            : user name (API understands)
	 * @param strOldPsd
	 *            : old password (API understands)
	 * @param strNewPsd
	 *            : new password (API understands)
	 * @param ip
	 *            : address of the server
	 */
	public void modifyPassword(String strUserName, String strOldPsd,
			String strNewPsd, String ip)
	{
		String serviceUrl = "http://" + ip + ":8888/DDNSServerService.asmx/"
				+ "ModifyPassword";

		// Form fields sent to the service: userName, oldPassword and newPassword.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("oldPassword", strOldPsd));
		nameValuePairs.add(new BasicNameValuePair("newPassword", strNewPsd));

		// Operation code 1 selects the ModifyPassword reply handling in onPostExecute.
		new NetworkSettingAsync(serviceUrl, nameValuePairs, 1).execute();
	}

	/**
	 * @class it's manage network setting asynchronously @see
	 *        AsyncTask<Void,Void,String>
	 */
	public class NetworkSettingAsync extends AsyncTask<Void, Void, String>
	{
		private String serviceUrl;
		private ArrayList<NameValuePair> nameValuePairs;
		/**
		 * Chooses how onPostExecute reads the reply; only 1 is handled, and any other value just
		 * dismisses the dialog.
		 */
		private int operation;
		private ProgressDialog pd;

		public NetworkSettingAsync(String serviceUrl, ArrayList<NameValuePair> nameValuePairs,
				int operation)
		{
			this.serviceUrl = serviceUrl;
			this.nameValuePairs = nameValuePairs;
			this.operation = operation;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog is created on the UI thread before the background call and is dismissed
			// at the end of onPostExecute.
			pd = new ProgressDialog(ModifyPasswordActivity.this);
			pd.setTitle(R.string.app_name);
			pd.setMessage("PLease Waite ");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			WebServiceHelper webServiceHelper = new WebServiceHelper();
			// Runs on a worker thread so the blocking HTTP call does not freeze the UI; a null
			// result is treated as failure in onPostExecute.
			String response = webServiceHelper.makeServiceCall(serviceUrl,
					2, nameValuePairs);
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(result);
			if (result != null)
			{
				Node node;
				String val = null;
				try
				{
					switch (operation)
					{
					case 1:
					{
						// Expects a reply whose first <boolean> element holds text such as "true".
						// If the element or its text is missing, the exception is caught below and
						// the error toast is shown.
						node = doc.getElementsByTagName("boolean").item(0);
						node = node.getChildNodes().item(0);
						val = node.getNodeValue();

						try
						{
							// parseBoolean returns true only for "true" (in any case); any other
							// text counts as an unchanged password.
							boolean changed = Boolean.parseBoolean(val);
							if (changed)
							{
								// Keeps later validation on this screen in step with the server's
								// new password.
								password = newPassEditText.getText().toString();
								Toast.makeText(ModifyPasswordActivity.this,
										R.string.password_changed,
										Toast.LENGTH_LONG).show();
							}
							else
							{
								Toast.makeText(ModifyPasswordActivity.this,
										R.string.password_change_error,
										Toast.LENGTH_LONG).show();
							}
						}
						catch (Exception ex)
						{
						}
					}
						break;
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					Toast.makeText(ModifyPasswordActivity.this,
							R.string.password_change_error,
							Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(ModifyPasswordActivity.this,
						R.string.password_change_error,
						Toast.LENGTH_LONG).show();
			}

			// Reached on every path because all exceptions above are caught, so the progress
			// dialog always closes.
			pd.dismiss();
		}
	}

}
