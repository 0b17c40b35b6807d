/*
 * Runs the cloud account screen: a switch shows or hides the login form and stores a "network"
 * preference, and the login and logout buttons check the text fields and then send web service
 * requests. Each request is a one-shot NetworkSettingAsync that resolves the cloud host name, puts
 * that address in front of a relative service path, posts name-value pairs through
 * WebServiceHelper and parses the XML reply according to its operation code. A successful login
 * starts a device-list request, and the returned entries fill the ListView inside the shared
 * dialog. Picking an entry puts its alias on the select button. The click handlers and
 * onPostExecute all run on the UI thread and share deviceList, dialog and isLogIn.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.http.DeviceList;
import com.dorvitro.smarthomeg4.http.ServerList;
import com.dorvitro.smarthomeg4.http.WebServiceHelper;
import com.dorvitro.smarthomeg4.http.XMLParser;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NetworkSettingActivity extends Activity implements OnClickListener {

	private Button loginButton;
	private Button logoutButton;
	private Button advancedButton;
	private Button selectRSButton;
	private Button remmemberButton;
	private EditText userNameEditText;
	private EditText passwordEditText;
	private ImageView saveImageView;
	/**
	 * Created once in onCreate; it gets its content view only when a non-empty device list
	 * arrives.
	 */
	private Dialog dialog;
	/**
	 * Built in code rather than taken from the layout, because it becomes the dialog's content.
	 */
	private ListView deviceListView;

	private Switch networkSwitch;
	private LinearLayout network_setting_layout;
	private TextView text_off;

	/**
	 * Set to true only by a success code in a login reply; it gates the advanced settings button.
	 */
	private boolean isLogIn = false;

	/**
	 * Filled from device-list replies and cleared by logout replies; the select button opens the
	 * dialog only while it is non-empty.
	 */
	private ArrayList<DeviceList> deviceList = new ArrayList<DeviceList>();
	private ArrayList<ServerList> serverList = new ArrayList<ServerList>();

	public final int OP_LOGIN = 1;
	public final int OP_LOGOUT = 2;
	public final int OP_IP_LIST = 3;
	public final int OP_SERVER_LIST = 4;

	/**
	 * Records which kind of request was sent last, using the E*SH / E* request codes declared
	 * below.
	 */
	private byte requestType;

	public final String IP = "203.0.113.10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content has been added.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_network_setting);

		saveImageView = (ImageView) findViewById(R.id.saveImageView);
		saveImageView.setOnClickListener(this);
		final ImageView backImageView = (ImageView) findViewById(R.id.backImageView);

		dialog = new Dialog(this);
		dialog.setTitle(R.string.select_rs_ip);

		userNameEditText = (EditText) findViewById(R.id.userNameEditText);

		passwordEditText = (EditText) findViewById(R.id.passwordEditText);

		deviceListView = new ListView(this);
		deviceListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		loginButton = (Button) findViewById(R.id.loginButton);
		logoutButton = (Button) findViewById(R.id.logoutButton);
		advancedButton = (Button) findViewById(R.id.advancedButton);
		selectRSButton = (Button) findViewById(R.id.selectRSButton);
		remmemberButton = (Button) findViewById(R.id.remmemberButton);

		networkSwitch = (Switch) findViewById(R.id.networkSwitch);

		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		advancedButton.setOnClickListener(this);
		selectRSButton.setOnClickListener(this);
		remmemberButton.setOnClickListener(this);

		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The adapter wraps deviceList itself, so position indexes straight into that list.
		deviceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				selectRSButton.setText(deviceList.get(position).getAlias());

				dialog.dismiss();
			}
		});

		network_setting_layout = (LinearLayout) findViewById(R.id.network_setting_layout);
		text_off = (TextView) findViewById(R.id.network_text_off);

		// Matches the initial visibility to the switch's state from the layout, since the listener
		// below fires only on later changes.
		if (networkSwitch.isChecked()) {

			text_off.setVisibility(View.GONE);
			network_setting_layout.setVisibility(View.VISIBLE);
		} else {

			text_off.setVisibility(View.VISIBLE);
			network_setting_layout.setVisibility(View.GONE);
		}

		text_off = (TextView) findViewById(R.id.network_text_off);

		networkSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					// 点击选中时的操作
					text_off.setVisibility(View.GONE);
					network_setting_layout.setVisibility(View.VISIBLE);
				} else {
					// 没有点击选中时的操作
					text_off.setVisibility(View.VISIBLE);
					network_setting_layout.setVisibility(View.GONE);
					// The preferences file is private to this app; switching off stores 1, while
					// the save icon stores 2. commit() writes synchronously before returning.
					SharedPreferences settings = getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE);
					settings.edit().putInt("network", 1).commit();

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.saveImageView:

			SharedPreferences settings = getSharedPreferences("com.dorvitro.smarthomeg4", MODE_PRIVATE);
			settings.edit().putInt("network", 2).commit();
			Toast.makeText(NetworkSettingActivity.this, R.string.done_text, Toast.LENGTH_LONG).show();
			break;
		case R.id.loginButton:

			// The user name is checked before the password, and an empty field only gets a prompt
			// hint, so nothing is sent until both fields hold text.
			if (!(userNameEditText.getText().toString() != null && !userNameEditText.getText().toString().equals("")))
				userNameEditText.setHint(R.string.enter_user_name);
			else if (!(passwordEditText.getText().toString() != null && !passwordEditText.getText().toString().equals("")))
				passwordEditText.setHint(R.string.enter_password);
			else {
				// The login request and the server-list request are started back to back as
				// separate tasks, each with its own progress dialog. Their replies can arrive in
				// either order.
				loginSystem(userNameEditText.getText().toString(), passwordEditText.getText().toString(), ELoginSuccess_Andriod,
						IP);
				getURLList(IP);

			}
			break;
		case R.id.logoutButton:
			if (!(userNameEditText.getText().toString() != null && !userNameEditText.getText().toString().equals("")))
				userNameEditText.setHint(R.string.enter_user_name);
			else if (!(passwordEditText.getText().toString() != null && !passwordEditText.getText().toString().equals("")))
				passwordEditText.setHint(R.string.enter_password);
			else
				loginSystemOut(userNameEditText.getText().toString(), passwordEditText.getText().toString(), ELoginSuccess_Andriod, IP);

			break;
		case R.id.advancedButton:
			// Does nothing until a login reply has returned a success code. The credentials are
			// handed to the next screen as extras.
			if (isLogIn) {
				Intent intent = new Intent(this, NetworkAdvancedSettingActivity.class);
				intent.putExtra("userName", userNameEditText.getText().toString());
				intent.putExtra("password", passwordEditText.getText().toString());
				startActivity(intent);
			}

			break;
		case R.id.selectRSButton:
			// Before any device list has loaded, tapping does nothing.
			if (deviceList.size() > 0)
				dialog.show();
			break;
		}
	}

	/**
	 * Initialize a web service helper to implement the asynchronous task to access, parse data and been utilized to show in the UI.
	 */
	public class NetworkSettingAsync extends AsyncTask<Void, Void, String> {
		/**
		 * The Progress dialog
		 */
		private ProgressDialog pd;
		private String serviceUrl;
		/**
		 * Null for requests that send no parameters, as in getURLList.
		 */
		private ArrayList<NameValuePair> nameValuePairs;
		/**
		 * Chooses which parsing branch onPostExecute takes.
		 */
		private int operation;

		/**
		 * Constructor function.
		 * 
		 * @param serviceUrl
		 * @param nameValuePairs
		 * @param operation
		 */
		public NetworkSettingAsync(String serviceUrl, ArrayList<NameValuePair> nameValuePairs, int operation) {
			this.serviceUrl = serviceUrl;
			this.nameValuePairs = nameValuePairs;
			this.operation = operation;
		}

		/**
		 * Show the progress dialog before the webservice connection
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// One dialog per task, shown on the UI thread before the background work starts.
			pd = new ProgressDialog(NetworkSettingActivity.this);
			pd.setTitle(R.string.app_name);
			pd.setMessage("PLease Waite ");
			pd.show();
		}

		/**
		 * Run the web service and return an String object with the results
		 */
		@Override
		protected String doInBackground(Void... params) {
			String xml = null;
			// Get the result from wsdl server
			try {
				// The host name lookup is network I/O, so it runs here off the UI thread. Any
				// failure in the lookup or the call is caught, xml stays null, and onPostExecute
				// shows "service unavailable".
				InetAddress inetAddress = InetAddress.getByName(new URL("http://www.cloud-server.example").getHost());

				String host = inetAddress.getHostAddress();

				serviceUrl = "http://" + host + serviceUrl;

				WebServiceHelper wsh = new WebServiceHelper();
				xml = wsh.makeServiceCall(serviceUrl, 2, nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return xml;
		}

		/**
		 * This method update the UI with the get data from web service method.
		 */
		@Override
		protected void onPostExecute(String xml) {
			super.onPostExecute(xml);
			// the screen was left while the request ran: show nothing more on it
			if (isFinishing())
				return;
			XMLParser parser = new XMLParser();
			if (xml != null) {

				String string = "";
				Document doc = parser.getDomElement(xml);

				try {

					switch (operation) {
					case OP_LOGIN:

						// The reply is expected to carry the result code as the first text child
						// of its first unsignedByte element. If that element or text is missing,
						// the null dereference is caught below and reported as service
						// unavailable.
						NodeList loginNodes = doc.getElementsByTagName("unsignedByte");

						Node loginNode = loginNodes.item(0);
						NodeList loginChildren = loginNode.getChildNodes();
						Node loginText = loginChildren.item(0);
						string = loginText.getNodeValue();
						if (string != null && !string.equals("")) {

							// A non-numeric or out-of-range value throws NumberFormatException,
							// which the same catch handles.
							byte FR = Byte.parseByte(string);
							String Message = "";

							// Codes 0 to 3 are success variants and 4 to 8 are specific failures,
							// so a reply of "5", for example, shows the password error. Any other
							// value shows a generic error.
							if (FR == ELoginSuccess_Same)
								Message = "Login Success Same";
							else if (FR == ELoginSuccess_PC)
								Message = "Login Success PC";
							else if (FR == ELoginSuccess_IOS)
								Message = "Login Success IOS ";
							else if (FR == ELoginSuccess_Andriod)
								Message = "Login Success Android";
							else if (FR == ELoginFail_NoSuchUsrName)
								Message = "Login Fail User Name Error ";
							else if (FR == ELoginFail_PasswordIsWrong)
								Message = "Login Fail Password Error ";
							else if (FR == ELoginFail_CanNotUseUser)
								Message = "Login Fail Can not use This User  ";
							else if (FR == ELoginFailUsrHadLoginOnOtherPhone)
								Message = "Login Fail User Had Login On Other Phone  ";
							else if (FR == ELoginFailSystemError)
								Message = "Login Fail System Error";
							else
								Message = " Error";
							Toast.makeText(NetworkSettingActivity.this, Message, Toast.LENGTH_LONG).show();

							// Only the four success codes log the user in. The device-list request
							// then reads the field contents as they are when the reply arrives.
							if (FR == ELoginSuccess_Same
									|| FR == ELoginSuccess_PC
									|| FR == ELoginSuccess_IOS
									|| FR == ELoginSuccess_Andriod) {
								isLogIn = true;
								getIPLList(userNameEditText.getText().toString(), passwordEditText.getText().toString(), IP);
							}

						}

						break;
					case OP_LOGOUT:

						NodeList logoutNodes = doc.getElementsByTagName("unsignedByte");

						Node logoutNode = logoutNodes.item(0);
						NodeList logoutChildren = logoutNode.getChildNodes();
						Node logoutText = logoutChildren.item(0);
						string = logoutText.getNodeValue();
						if (string != null && !string.equals("")) {

							byte FR = Byte.parseByte(string);
							String Message = "";

							if (FR == ELoginSuccess_Same)
								Message = "LogOut Success Same";
							else if (FR == ELoginSuccess_PC)
								Message = "LogOut Success PC";
							else if (FR == ELoginSuccess_IOS)
								Message = "LogOut Success IOS ";
							else if (FR == ELoginSuccess_Andriod)
								Message = "LogOut Success Android";
							else if (FR == ELoginFail_NoSuchUsrName)
								Message = "LogOut Fail User Name Error ";
							else if (FR == ELoginFail_PasswordIsWrong)
								Message = "LogOut Fail Password Error ";
							else if (FR == ELoginFail_CanNotUseUser)
								Message = "LogOut Fail Can not use This User  ";
							else if (FR == ELoginFailUsrHadLoginOnOtherPhone)
								Message = "LogOut Fail User Had Login On Other Phone  ";
							else if (FR == ELoginFailSystemError)
								Message = "LogOut Fail System Error";
							else
								Message = " Error";
							// The device list is cleared whatever code comes back, so the select
							// button stops opening the dialog after any logout reply.
							deviceList.clear();
							Toast.makeText(NetworkSettingActivity.this, Message, Toast.LENGTH_LONG).show();
						}

						break;

					case OP_IP_LIST:

						NodeList nodeList = doc.getElementsByTagName("DeviceList");

						// Cleared before filling, so each reply replaces the previous entries
						// instead of adding to them.
						deviceList.clear();
						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);

							DeviceList ipList = new DeviceList();
							// Each DeviceList element contributes its MACAddress and Alias child
							// values.
							ipList.setMACAddress(parser.getValue(e, "MACAddress"));
							ipList.setAlias(parser.getValue(e, "Alias"));

							deviceList.add(ipList);

						}

						if (deviceList.size() > 0) {
							// The content view is set again on every non-empty reply, and the
							// ArrayAdapter shows each entry's toString() text in the list rows.
							dialog.setContentView(deviceListView);
							deviceListView.setVisibility(View.VISIBLE);
							ArrayAdapter<DeviceList> arrayAdapter = new ArrayAdapter<DeviceList>(NetworkSettingActivity.this,
									android.R.layout.simple_list_item_1, deviceList);
							deviceListView.setAdapter(arrayAdapter);

							if (deviceList.size() > 0)
								dialog.show();
						}

						break;

					case OP_SERVER_LIST:

						// Server entries are kept only in serverList, with their Alias and
						// ServerName values.
						NodeList serverNodes = doc.getElementsByTagName("ServerList");

						serverList.clear();
						for (int i = 0; i < serverNodes.getLength(); i++) {
							Element e = (Element) serverNodes.item(i);
							ServerList server = new ServerList();
							server.setServerAlias(parser.getValue(e, "Alias"));
							server.setServerName(parser.getValue(e, "ServerName"));

							serverList.add(server);

						}

						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(NetworkSettingActivity.this, getString(R.string.service_unavailable), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(NetworkSettingActivity.this, getString(R.string.service_unavailable), Toast.LENGTH_LONG).show();
			}
			// Reached after both the parsed branch and the null-reply branch, and closes this
			// task's progress dialog.
			pd.dismiss();

		}

	}

	/**
	 * Holds the same value, 3, as ELoginSuccess_Andriod, which is the value the login and logout
	 * buttons pass as the terminal type.
	 */
	public final byte TERMINAL_TYPE = 3;

	// Login / logout result codes returned by the server
	public static final byte ELoginSuccess_Same = 0;
	public static final byte ELoginSuccess_PC = 1;
	public static final byte ELoginSuccess_IOS = 2;
	public static final byte ELoginSuccess_Andriod = 3;
	public static final byte ELoginFail_NoSuchUsrName = 4;
	public static final byte ELoginFail_PasswordIsWrong = 5;
	public static final byte ELoginFail_CanNotUseUser = 6;
	public static final byte ELoginFailUsrHadLoginOnOtherPhone = 7;
	public static final byte ELoginFailSystemError = 8;

	/**
	 * Request kind codes that the request methods store in requestType before they start a task.
	 */
	public static final byte EGetURLListSH = 0;
	public static final byte ELoginInSH = 1;
	public static final byte ELoginOutSH = 2;
	public static final byte EGetIPLListSH = 3;
	public static final byte EResetPassword = 4;
	public static final byte EModifyPassword = 5;
	public static final byte EgetCaptcha = 6;
	public static final byte EModifyAliasOfRSIP = 7;

	private final String URL_Head = "http://203.0.113.10:8888/DDNSServerService.asmx/";

	/**
	 * @param strUsrName
	 * @param strPasWord
	 * @param bytTerminalType
	 * @param ip
	 */
	public void loginSystem(String strUsrName, String strPasWord, byte bytTerminalType, String ip) {

		// Each request method records its kind, builds its parameters and then starts a new task,
		// because an AsyncTask instance can be executed only once.
		requestType = ELoginInSH;
		String serviceUrl = ":8888/DDNSServerService.asmx/UserLogin";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUsrName));
		nameValuePairs.add(new BasicNameValuePair("password", strPasWord));
		// The byte is concatenated as its decimal text, so 3 is sent as "3".
		nameValuePairs.add(new BasicNameValuePair("terminalType", bytTerminalType + ""));

		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_LOGIN);
		async.execute();

	}

	/**
	 * @param strUsrName
	 * @param strPasWord
	 * @param bytTerminalType
	 * @param strIP
	 */
	public void loginSystemOut(String strUsrName, String strPasWord, byte bytTerminalType, String strIP) {

		requestType = ELoginOutSH;
		String serviceUrl = ":8888/DDNSServerService.asmx/UserLogout";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUsrName));
		nameValuePairs.add(new BasicNameValuePair("password", strPasWord));
		nameValuePairs.add(new BasicNameValuePair("terminalType", bytTerminalType + ""));

		// The reply is handled in the OP_LOGOUT branch, which clears deviceList.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_LOGOUT);
		async.execute();

	}

	/**
	 * @param strUserName
	 * @param strMacAddress
	 * @param strNewAlias
	 */
	public void modifyAliasOfRsip(String strUserName, String strMacAddress, String strNewAlias, String ip) {

		requestType = EModifyAliasOfRSIP;
		String serviceUrl = ":8888/DDNSServerService.asmx/ModifyDeviceAlias";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("macAddress", strMacAddress));
		nameValuePairs.add(new BasicNameValuePair("newAlias", strNewAlias));

		// The reply goes through the device-list branch, so deviceList is rebuilt from whatever
		// DeviceList elements it holds. If there are none, the list ends up empty.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_IP_LIST);
		async.execute();
	}

	/**
	 * @param strUserName
	 * @param strIdentify
	 */
	public void resetPassword(String strUserName, String strIdentify, String ip) {
		requestType = EResetPassword;
		String serviceUrl = ":8888/DDNSServerService.asmx/ResetPassword";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("identify", strIdentify));

		// Parsed through the device-list branch in the same way as the alias change.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_IP_LIST);
		async.execute();
	}

	/**
	 * @param strUserName
	 * @param strOldPsd
	 * @param strNewPsd
	 */
	public void modifyPassword(String strUserName, String strOldPsd, String strNewPsd, String ip) {
		requestType = EModifyPassword;
		String serviceUrl = ":8888/DDNSServerService.asmx/ModifyPassword";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("oldPassword", strOldPsd));
		nameValuePairs.add(new BasicNameValuePair("newPassword", strNewPsd));

		// Also parsed through the device-list branch, so a reply with no DeviceList elements
		// leaves deviceList empty.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_IP_LIST);
		async.execute();
	}

	public void getServiceDate(String ip) {

		String serviceUrl = ":8888/DDNSServerService.asmx/ModifyPassword";
		// Sends no parameters, and its reply goes through the device-list branch.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, null, OP_IP_LIST);
		async.execute();
	}

	public void getURLList(String strDefaultIP) {
		requestType = EGetURLListSH;
		String serviceUrl = ":8888/DDNSServerService.asmx/GetServerList";
		// Sends no parameters; the reply fills serverList through the OP_SERVER_LIST branch.
		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, null, OP_SERVER_LIST);
		async.execute();
	}

	/**
	 * @param strUserName
	 * @param strPassword
	 * 
	 */
	public void getIPLList(String strUserName, String strPassword, String ip) {

		// Called from a successful login reply. A non-empty result repopulates the dialog and
		// shows it straight away.
		requestType = EGetIPLListSH;
		String serviceUrl = ":8888/DDNSServerService.asmx/GetDeviceList";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("userName", strUserName));
		nameValuePairs.add(new BasicNameValuePair("password", strPassword));

		NetworkSettingAsync async = new NetworkSettingAsync(serviceUrl, nameValuePairs, OP_IP_LIST);
		async.execute();
	}
}
