/*
 * Lets the user pick a security zone from those stored in SecurityDB, send an arm or disarm mode
 * to it, and show the mode that zone reports back. A background SecurityThread listens on UDP port
 * 6000. When a packet with operation 0x0105 matches the selected zone, the thread posts the
 * reported mode to the handler, which updates the label on the main thread. Mode buttons act only
 * after the typed text equals the password kept in shared preferences, and each press runs a
 * SendSecurity task. The listener thread is restarted on every resume and stopped, with its socket
 * closed, on destroy.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.adapter.SecurityAdapter;
import com.dorvitro.smarthomeg4.business.Security;
import com.dorvitro.smarthomeg4.database.dbconnection.SecurityDB;
import com.dorvitro.smarthomeg4.udp_socket.OtherSockets;
import com.dorvitro.smarthomeg4.udp_socket.SmartSocketConnection;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class SecurityActivity extends Activity implements View.OnClickListener
{
	private Button selectRoombtn;
	private ListView roomsListView;
	private LinearLayout listLayout;
	private ImageView securitySettingImageView;
	
	private LinearLayout awayLayout,nightLayout,nightWithGestLayout,dayLayout,
	vacationLayout,disarmLayout,policeLayout,ambulanceLayout;
	
	/**
	 * Loaded once in onCreate; when it is null or empty no zone is preselected and currentSecurity
	 * stays null.
	 */
	private ArrayList<Security> securityArrayList;
	
	private EditText passwordText;
	
	private TextView currentSecurityTextView;
	
	private TextView passwordStatus;
	
	/**
	 * The zone every SendSecurity targets and the only zone whose status replies are shown; it
	 * starts as the first stored zone.
	 */
	private Security currentSecurity;
	
	private SecurityThread securityThread;
	/**
	 * Receiving socket used by SecurityThread; created lazily in run, kept across thread restarts
	 * and closed in onDestroy.
	 */
	private DatagramSocket moUDPSocket;
	
	/**
	 * Returns true when the socket is missing or already closed; an exception while checking
	 * leaves the result false.
	 */
	public boolean IsSocketClose()
	{
		boolean blnIsClose = false;
		try
		{
			if (moUDPSocket == null)
				blnIsClose = true;
			else if (moUDPSocket.isClosed())
				blnIsClose = true;
		}
		catch (Exception ex){}
		return blnIsClose;
	}


	/**
	 * Read once in onCreate, so a password changed on another screen takes effect only after this
	 * activity is created again.
	 */
	private String password;
	/**
	 * Mode codes sent by SendSecurity and matched against the mode byte in replies, running from
	 * vacation = 1 to Disarm = 6.
	 */
	private final byte vacation = 1;
	private final byte Away = 2;
	private final byte Night = 3;
	private final byte Nightwithvisitor = 4;
	private final byte Day = 5;
	private final byte Disarm = 6;
	/**
	 * Set only by the password watcher; every action in onClick checks it first.
	 */
	boolean passwordEntered = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView, otherwise the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_security);
		
		securitySettingImageView = (ImageView) findViewById(R.id.securitySettingImageView);
		selectRoombtn = (Button) findViewById(R.id.selectRoombtn);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		awayLayout = (LinearLayout) findViewById(R.id.awayLayout);
		nightLayout = (LinearLayout) findViewById(R.id.nightLayout);
		nightWithGestLayout = (LinearLayout) findViewById(R.id.nightWithGestLayout);
		dayLayout = (LinearLayout) findViewById(R.id.dayLayout);
		vacationLayout = (LinearLayout) findViewById(R.id.vacationLayout);
		disarmLayout = (LinearLayout) findViewById(R.id.disarmLayout);
		policeLayout = (LinearLayout) findViewById(R.id.policeLayout);
		ambulanceLayout = (LinearLayout) findViewById(R.id.ambulanceLayout);
		roomsListView = (ListView) findViewById(R.id.roomsListView);
		passwordText = (EditText) findViewById(R.id.passwordText);
		passwordStatus = (TextView) findViewById(R.id.passwordStatus);
		currentSecurityTextView = (TextView) findViewById(R.id.currentSecurityTextView);
		
		securitySettingImageView.setOnClickListener(this);
		awayLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		nightWithGestLayout.setOnClickListener(this);
		dayLayout.setOnClickListener(this);
		vacationLayout.setOnClickListener(this);
		disarmLayout.setOnClickListener(this);
		policeLayout.setOnClickListener(this);
		ambulanceLayout.setOnClickListener(this);
		
		securityArrayList=new SecurityDB(this).getAllSecurity();
		// Zones become selectable only when the database returns at least one, and the first of
		// them is preselected.
		if (securityArrayList!=null&&securityArrayList.size()>0) 
		{
			 selectRoombtn.setText(securityArrayList.get(0).getZoneNameOfSecurity());
			 roomsListView.setAdapter(new SecurityAdapter(this, securityArrayList));
			 currentSecurity=securityArrayList.get(0);
		}
		
		roomsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				 selectRoombtn.setText(securityArrayList.get(position).getZoneNameOfSecurity());
				 currentSecurity=securityArrayList.get(position);
				 // Hides the mode reported for the previous zone, since it no longer describes the
				 // selection until a new reply arrives.
				 currentSecurityTextView.setVisibility(View.GONE);
			}
		});
		
		
		
		ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
		
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		
		
		selectRoombtn.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if (listLayout.getVisibility()==View.VISIBLE) 
				{
					listLayout.setVisibility(View.GONE);
				}
				else
				{
					listLayout.setVisibility(View.VISIBLE);
				}
				
			}
		});
		SharedPreferences smartPreferences=getSharedPreferences("smart_home_g4", Context.MODE_PRIVATE);
		// Falls back to a built-in default when no password has been saved yet.
		password=smartPreferences.getString("security_password", "8888");
		passwordText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				String passwordStr=passwordText.getText().toString();
				// The check waits until the input is as long as the stored password. With a
				// 4-character password the 4th keystroke triggers it, and input of any other
				// length leaves passwordEntered and the status text unchanged.
				if (passwordStr.length()==password.length()) 
				{
					getWindow().setSoftInputMode(
				        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					passwordStatus.setVisibility(View.VISIBLE);
					if (password.equals(passwordStr)) 
					{
						passwordEntered=true;
						passwordStatus.setText("Current Password is Correct");
					}
					else
					{
						passwordEntered=false;
						passwordStatus.setText("Current Password is InCorrect");
					}
				}
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing work lets the loop end once its current receive times out. Closing the socket
		// also ends a receive that is in progress.
		securityThread.work=false;
		if (!IsSocketClose())
			moUDPSocket.close();
	}
	
	@Override
	protected void onResume() 
	{
		// The old thread is signalled, not joined. It leaves its loop when its current one-second
		// receive ends, while the new thread uses the same moUDPSocket field.
		if (securityThread != null)
			securityThread.work=false;
		securityThread=new SecurityThread();
		securityThread.start();
		super.onResume();
	}
	
	
	/**
	 * Runs on the main thread so that messages from SecurityThread can change views; arg2 selects
	 * the action and arg1 carries its value.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.arg2) 
			{
			// arg1 is a list position; this selects that zone and closes the list.
			case 0:
				int position=msg.arg1;
				listLayout.setVisibility(View.GONE);
				selectRoombtn.setText(securityArrayList.get(position).getZoneNameOfSecurity());
				currentSecurity=securityArrayList.get(position);
				break;
			// arg1 is the mode byte from a reply. Values 1 to 6 map to a title, and any other
			// value leaves only the prefix text.
			case 1:
				currentSecurityTextView.setVisibility(View.VISIBLE);
				String current_sec="";
				int mode=msg.arg1;
				switch (mode) 
				{
				case vacation:
					current_sec=getString(R.string.vacation_titile);
					break;
				case Away:
					current_sec=getString(R.string.away_title);
					break;
				case Night:
					current_sec=getString(R.string.night_title);
					break;
				case Nightwithvisitor:
					current_sec=getString(R.string.nigth_with_gest);
					break;
				case Day:
					current_sec=getString(R.string.day_titile);
					break;
				case Disarm:
					current_sec=getString(R.string.disarm_titile);
					break;

				default:
					break;
				}
				currentSecurityTextView.setText(getString(R.string.current_mode_text)+" "+current_sec);
				break;
			}
			
		}
	};
	
	/**
	 * Polls the UDP port until work is cleared; volatile makes the flag written from the UI thread
	 * visible to this thread.
	 */
	class SecurityThread extends Thread 
	{
		volatile boolean work = true;
		public void setWork(boolean work) 
		{
			this.work = work;
		}
		
		/**
		 * Formats a byte as two lowercase hex digits, so 10 gives "0a" and -1 gives "ff".
		 */
		public String byteToHexString(byte b) 
		{
			StringBuffer   strBuf   =   new StringBuffer();
			if ((b&0xFF) < 0x10)
			strBuf.append("0");
			strBuf.append(Long.toString(b&0xFF, 16));
			return strBuf.toString();
		}
		
		public SecurityThread() {
		}
		@Override
		public void run() {
			super.run();
			try
			{
				int intUpdatePort = 6000;
		        DatagramPacket oPacketRec = null;
		        byte[] arraybyteBufTEMP, arraybyteBufRec = null;
				while (work) 
				{
					try{
						// A socket closed by onDestroy is dropped so that a fresh one is bound on
						// the next pass.
						if (moUDPSocket!=null && moUDPSocket.isClosed()) 
						{
							moUDPSocket=null;
						}
						if (moUDPSocket==null) 
						{
							// Created unbound because address reuse only takes effect when it is
							// set before bind.
							moUDPSocket = new DatagramSocket(null);
							moUDPSocket.setReuseAddress(true);
							moUDPSocket.setBroadcast(true);
							moUDPSocket.bind(new InetSocketAddress(intUpdatePort));
						}
						arraybyteBufTEMP = new byte[2048];
						
			            // First we must prepare the DataPackage for receiving
			            oPacketRec = new DatagramPacket(arraybyteBufTEMP, arraybyteBufTEMP.length);
			            // The one-second timeout makes receive throw regularly. The inner catch
			            // swallows that exception and the loop checks work again.
			            moUDPSocket.setSoTimeout(1000);
			            moUDPSocket.setReceiveBufferSize(2048);
			            
			            // Receive the Data
			            moUDPSocket.receive(oPacketRec);
			            // getData returns the whole 2048-byte buffer, so fixed offsets up to 27
			            // stay in range even for short packets and read zeros past the payload.
			            arraybyteBufRec = oPacketRec.getData();
			            
			            // Bytes 21 and 22 form a 16-bit operation code: bytes 0x01 and 0x05 give
			            // 256 + 5 = 261, which equals 0x0105.
			            int intOP_H=arraybyteBufRec[21]*256&0xffff;
			            int intOP_L=arraybyteBufRec[22]&0xff;
			            
			            if (intOP_H+intOP_L==Integer.parseInt("0105",16)) 
			            {
			            	byte  byteSrcSubnetID_of_reply=arraybyteBufRec[17];
			            	byte byteSrcDeviceID_of_reply=arraybyteBufRec[18];
			            	byte securityZoneNo=arraybyteBufRec[25];
			            	// The mode byte keeps its sign, so values above 127 arrive negative
			            	// and reach the handler's default branch.
			            	int securityMode=arraybyteBufRec[27];
			            	boolean found=false;
			            	for (int i = 0; i < securityArrayList.size(); i++) 
			            	{
								// Reference equality with currentSecurity limits updates to the
								// selected zone. The stored IDs are cast to byte so they compare
								// equal to the signed packet bytes.
								if (securityArrayList.get(i)==currentSecurity
										&& (byte)securityArrayList.get(i).getZoneID()==securityZoneNo
										&& (byte)securityArrayList.get(i).getDeviceID()==byteSrcDeviceID_of_reply
										&&(byte)securityArrayList.get(i).getSubnetID()==byteSrcSubnetID_of_reply) 
								{
									found=true;
									break;
								}
							}
			            	if (found) 
			            	{
			            		// Sent through the handler because views may only be changed on
			            		// the main thread.
			            		Message message=new Message();
			            		message.arg2=1;
			            		message.arg1=securityMode;
			            		handler.sendMessage(message);
							}
			            	
			            	
			            	
							
						}
			            
					}
					catch(Exception ex){}
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		};
		
		
	}


	
	@Override
	public void onClick(View v) 
	{
		// Every action, including opening the settings screen, requires the correct password to
		// have been typed first.
		if (passwordEntered) 
		{
			switch (v.getId()) 
			{
			case R.id.securitySettingImageView:
				Intent intent=new Intent(SecurityActivity.this, SecuritySettintActivity.class);
				startActivity(intent);
				break;
			case R.id.awayLayout:
				new SendSecurity(Away).execute();
				break;
			case R.id.nightLayout:
				new SendSecurity(Night).execute();
				break;
			case R.id.nightWithGestLayout:
				new SendSecurity(Nightwithvisitor).execute();
				break;
			case R.id.dayLayout:
				new SendSecurity(Day).execute();
				break;
			case R.id.vacationLayout:
				new SendSecurity(vacation).execute();
				break;
			case R.id.disarmLayout:
				new SendSecurity(Disarm).execute();
				break;
            
			default:
				break;
			}
		}
		else
		{
			Toast.makeText(SecurityActivity.this, "Please Enter your Current Password ", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	private class SendSecurity extends AsyncTask<Void, Void, Void>
	{
		byte[] arraybyteBufWithoutAA=null;
		private byte mode;
		
		public SendSecurity(byte mode) 
		{
			this.mode=mode;
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			// No zone configured: nothing to send, reported as failure
			if (currentSecurity == null)
				return null;

			OtherSockets otherSockets=new OtherSockets();
			// A null buffer from this call, or the early return when no zone is selected, makes
			// onPostExecute show the failure toast.
			arraybyteBufWithoutAA=otherSockets.securityArmDisArm(
					currentSecurity.getSubnetID(),
					currentSecurity.getDeviceID(), 
					(byte)currentSecurity.getZoneID(), mode);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Runs on the main thread, where the toast can be shown; only a null result is
			// reported to the user.
			if (arraybyteBufWithoutAA == null)
				Toast.makeText(SecurityActivity.this.getApplicationContext(), "Faild", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the static socket of SmartSocketConnection, which is separate from this
		// activity's receiving socket. The reference is cleared even when the socket was already
		// closed.
		if (!SmartSocketConnection.IsSocketClose()) 
		{
			SmartSocketConnection.moUDPSocket.close();
		}
		SmartSocketConnection.moUDPSocket=null;
	}
}
