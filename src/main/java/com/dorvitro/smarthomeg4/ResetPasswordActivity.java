/*
 * Resets a cloud account password in two steps. The button first asks the server to issue a
 * verification code for the user name passed in the starting Intent. Once the user has typed a
 * code, the same button sends that code to reset the password. Both requests build form pairs and
 * run a NetworkSettingAsync, which posts the request off the main thread and parses the XML reply
 * back on it. The operation number (1 for reset, 2 for code request) decides how the reply is
 * read. The server host comes from the "cloudServerIP" preference and falls back to IP.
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
import android.widget.Toast;

import com.dorvitro.smarthomeg4.http.WebServiceHelper;
import com.dorvitro.smarthomeg4.http.XMLParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ResetPasswordActivity extends Activity {
	private EditText verificationCodeEdit;
	private String userName, password;
	private Button getVerificationBtn;
	public final String IP="203.0.113.10";

	/**
	 * Result codes that the ResetPassword service returns inside its unsignedByte element.
	 * onPostExecute maps each one to a toast, and any other value shows nothing.
	 */
	public static final  byte EResetPsd_Success = 0;
	public static final  byte EResetPsd_IllegalUser = 1;
	public static final byte EResetPsd_StopUsingUser = 2;
	public static final byte EResetPsd_verificatioCodeWrong = 3;
	public static final  byte EResetPsd_verificatioCodeOutDate = 4;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// handle full screen
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password);
		
		getVerificationBtn=(Button)findViewById(R.id.getVerificationBtn);
		verificationCodeEdit=(EditText)findViewById(R.id.verificationCodeEdit);
		
		// back image view
    	final ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
    	backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    	
    	// get the user name and password from calling activity
    	Intent intent=getIntent();
    	if(intent!=null){
    		userName=intent.getStringExtra("userName");
    		password=intent.getStringExtra("password");
    	}
    	
    	getVerificationBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the code the user typed resets the password; with none typed, a code is asked for
				if (verificationCodeEdit.getText().toString().equals(""))
					getCaptcha(userName, getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE).getString("cloudServerIP", IP));
				else
					resetPassword(userName, verificationCodeEdit.getText().toString(), getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE).getString("cloudServerIP", IP));
				
			}
		});
	
	}
	 public void resetPassword(String strUserName, String strIdentify, String ip) {

		// The URL is built from the configured host on port 8888, so changing the preference
		// redirects both service calls.
		String serviceUrl = "http://"+ip+":8888/DDNSServerService.asmx/ResetPassword";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("identify", strIdentify));
		// Operation 1 tells onPostExecute to read the reply as an unsignedByte result code.
		new NetworkSettingAsync(serviceUrl, nameValuePairs, 1).execute();

	}

	public void getCaptcha(String strUserName, String ip) {

		String serviceUrl = "http://"+ip+":8888/DDNSServerService.asmx/GetIdentify";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		// Operation 2 makes onPostExecute read an int element; its value is not shown, only the
		// button label changes.
		new NetworkSettingAsync(serviceUrl, nameValuePairs, 2).execute();

	}
	
	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground performs the HTTP
	 * call, and onPostExecute parses the reply and dismisses the dialog.
	 */
	public class NetworkSettingAsync extends
	AsyncTask<Void, Void, String> {

private String serviceUrl;
private ArrayList<NameValuePair> nameValuePairs;
private ProgressDialog pd;
private int operation;

public NetworkSettingAsync(String serviceUrl, ArrayList<NameValuePair> nameValuePairs,
int operation) {
this.serviceUrl = serviceUrl;
this.nameValuePairs = nameValuePairs;
this.operation = operation;

}

@Override
protected void onPreExecute() {
super.onPreExecute();
pd = new ProgressDialog(ResetPasswordActivity.this);
pd.setTitle(R.string.app_name);
pd.setMessage("PLease Waite ");
pd.show();

}

@Override
protected String doInBackground(Void... params) {
String response = "";
WebServiceHelper webServiceHelper = new WebServiceHelper();
// 2 selects a POST request
response = webServiceHelper.makeServiceCall(serviceUrl,
2, nameValuePairs);
return response;
}

@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);
XMLParser parser = new XMLParser();
// The reply is parsed before the null check, and every element lookup below runs inside the try.
Document doc = parser.getDomElement(result);
if (result != null) {

try {

switch (operation) {

case 1:
// The element's first child is its text node, e.g. <unsignedByte>3</unsignedByte> yields "3",
// which parses to EResetPsd_verificatioCodeWrong and shows the code-wrong toast.
Node node = doc
.getElementsByTagName("unsignedByte").item(0);
node=node.getChildNodes().item(0);
String val=node.getNodeValue();

int returnValue=Integer.parseInt(val);
switch (returnValue) {
case EResetPsd_Success:
	Toast.makeText(ResetPasswordActivity.this, R.string.reset_psd_success, Toast.LENGTH_LONG).show();
	break;
case EResetPsd_IllegalUser:
	Toast.makeText(ResetPasswordActivity.this, R.string.reset_psd_illegal_user, Toast.LENGTH_LONG).show();
	break;
case EResetPsd_StopUsingUser:
	Toast.makeText(ResetPasswordActivity.this, R.string.reset_psd_stop_using_user, Toast.LENGTH_LONG).show();
	break;
case EResetPsd_verificatioCodeWrong:
	Toast.makeText(ResetPasswordActivity.this, R.string.reset_psd_code_wrong, Toast.LENGTH_LONG).show();
	break;
case EResetPsd_verificatioCodeOutDate:
	Toast.makeText(ResetPasswordActivity.this, R.string.reset_psd_code_out_date, Toast.LENGTH_LONG).show();
	break;
default:
	break;
}

break;
	

case 2:
	
	Node node2 = doc
			.getElementsByTagName("int").item(0);
	node2=node2.getChildNodes().item(0);
	String str=node2.getNodeValue();
	// a code was issued: the button now resets with the code the user types
	getVerificationBtn.setText(R.string.reset_password_title);
	break;

}

} catch (Exception ex) {
pd.dismiss();
ex.printStackTrace();
Toast.makeText(ResetPasswordActivity.this, R.string.service_unavailable, Toast.LENGTH_LONG).show();
}
}
else
Toast.makeText(ResetPasswordActivity.this, R.string.service_unavailable, Toast.LENGTH_LONG).show();
pd.dismiss();
}
}

}
