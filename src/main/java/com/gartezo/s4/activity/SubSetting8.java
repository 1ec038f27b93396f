/*
 * Lets the user edit five phone-number slots for the current host, each with a tel and an sms
 * checkbox, then saves them to the database and sends them to the host as one or two SMS command
 * tasks. initData wires the views, loads the stored host through getMHost and fills the form with
 * SetNumber. The OK button runs PostNumber, which writes the host row, builds StoreSMS and/or
 * StoreTEL commands from the checkboxes and queues them on the TaskManager. The manager's begin
 * and end callbacks show and hide the progress dialog. While the activity is resumed, an inner
 * receiver collects incoming SMS from the host number and either advances the manager or, after
 * the last task, stops it and shows the reply in a dialog whose OK button closes the screen.
 */
package com.gartezo.s4.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.maxsmart.beans.HostInfo;
import com.maxsmart.beans.MySMS;
import com.maxsmart.database.BSystemDB;
import com.maxsmart.smscmd.Command;
import com.maxsmart.taskqueue.OnBeginListener;
import com.maxsmart.taskqueue.OnEndListener;
import com.maxsmart.taskqueue.SmsTask;
import com.maxsmart.taskqueue.TaskManager;

import java.util.concurrent.LinkedBlockingQueue;

public class SubSetting8 extends Activity implements View.OnClickListener ,OnBeginListener ,OnEndListener{

	TextView tv_title;
	EditText et_num1 ;
	EditText et_num2 ;
	EditText et_num3 ;
	EditText et_num4 ;
	EditText et_num5 ;
	
	CheckBox cb_tel1 ;
	CheckBox cb_tel2 ;
	CheckBox cb_tel3 ;
	CheckBox cb_tel4 ;
	CheckBox cb_tel5 ;
	
	CheckBox cb_sms1 ;
	CheckBox cb_sms2 ;
	CheckBox cb_sms3 ;
	CheckBox cb_sms4 ;
	CheckBox cb_sms5 ;
	
	Button btn_OK;
	Button btn_Back;
	
	BSystemDB bdb ;
	
	
	ProgressDialog dialog;
	
	TaskManager taskManager;
	
	
	/**
	 * Registered in onResume and unregistered in onPause. It is reset to null so that
	 * uninitReceiver does nothing on a second call.
	 */
	Setting8SMSreceiver rev = null;
	
	/**
	 * Wait of 10,000 ms (1000*10) before the TEL task starts, used only when an SMS task was
	 * queued first in the same PostNumber call.
	 */
	private int delay = 1000*10;
	
	/**
	 * Set by PostNumber to whether an SMS command was queued. It decides whether the TEL task
	 * starts at once or after delay.
	 */
	private boolean isSms = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_setting8);
		
		
		// Must run after setContentView, because every findViewById in initData needs the inflated
		// layout.
		initData();
	}
	
	
	
	void initData()
	{
		tv_title  = (TextView)findViewById(R.id.tv_title);
		
		et_num1  = (EditText)findViewById(R.id.et_num1);
		et_num2  = (EditText)findViewById(R.id.et_num2);
		et_num3  = (EditText)findViewById(R.id.et_num3);
		et_num4  = (EditText)findViewById(R.id.et_num4);
		et_num5  = (EditText)findViewById(R.id.et_num5);
		
		cb_tel1 = (CheckBox)findViewById(R.id.cb_tel1);
		cb_tel2 = (CheckBox)findViewById(R.id.cb_tel2);
		cb_tel3 = (CheckBox)findViewById(R.id.cb_tel3);
		cb_tel4 = (CheckBox)findViewById(R.id.cb_tel4);
		cb_tel5 = (CheckBox)findViewById(R.id.cb_tel5);
		
		cb_sms1 = (CheckBox)findViewById(R.id.cb_sms1);
		cb_sms2 = (CheckBox)findViewById(R.id.cb_sms2);
		cb_sms3 = (CheckBox)findViewById(R.id.cb_sms3);
		cb_sms4 = (CheckBox)findViewById(R.id.cb_sms4);
		cb_sms5 = (CheckBox)findViewById(R.id.cb_sms5);
		
		btn_OK  = (Button)findViewById(R.id.btn_ok);
		btn_Back  = (Button)findViewById(R.id.btn_back);
		
		btn_OK.setOnClickListener(this);
		btn_Back.setOnClickListener(this);
		
		
		
		// The tel and sms checkboxes of slot 1 stay clickable only while the field holds text.
		// Emptying the field also unchecks both, so a blank number cannot keep a flag. Slots 2 to
		// 5 repeat this with their own views.
		et_num1.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = et_num1.getText().toString();
				int len = mText.length();
				if(len>0)
				{
					cb_tel1.setClickable(true);
					cb_sms1.setClickable(true);
				}else
				{
					cb_tel1.setClickable(false);
					cb_sms1.setClickable(false);
					cb_tel1.setChecked(false);
					cb_sms1.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		
		et_num2.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = et_num2.getText().toString();
				int len = mText.length();
				if(len>0)
				{
					cb_tel2.setClickable(true);
					cb_sms2.setClickable(true);
				}else
				{
					cb_tel2.setClickable(false);
					cb_sms2.setClickable(false);
					cb_tel2.setChecked(false);
					cb_sms2.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		
		et_num3.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = et_num3.getText().toString();
				int len = mText.length();
				if(len>0)
				{
					cb_tel3.setClickable(true);
					cb_sms3.setClickable(true);
				}else
				{
					cb_tel3.setClickable(false);
					cb_sms3.setClickable(false);
					cb_tel3.setChecked(false);
					cb_sms3.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		
		et_num4.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = et_num4.getText().toString();
				int len = mText.length();
				if(len>0)
				{
					cb_tel4.setClickable(true);
					cb_sms4.setClickable(true);
				}else
				{
					cb_tel4.setClickable(false);
					cb_sms4.setClickable(false);
					cb_tel4.setChecked(false);
					cb_sms4.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		
		et_num5.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = et_num5.getText().toString();
				int len = mText.length();
				if(len>0)
				{
					cb_tel5.setClickable(true);
					cb_sms5.setClickable(true);
				}else
				{
					cb_tel5.setClickable(false);
					cb_sms5.setClickable(false);
					cb_tel5.setChecked(false);
					cb_sms5.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		
		// One spinner dialog is shared by all sends. OnStart shows it and OnEnd dismisses it, and
		// onKeyListener stops the task manager when Back is pressed while it is showing.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(R.string.wait));
		dialog.setIndeterminate(false);
		dialog.setOnKeyListener(onKeyListener);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
		
			}
			});
		
		taskManager = new TaskManager(getApplicationContext());
		
		// Registering this activity for both callbacks is what ties the progress dialog to the
		// manager's task lifecycle.
		taskManager.SetOnBeginListener(this);
		taskManager.SetOnEndListener(this);
		
		// The database must exist before getMHost is called on the next line, since getMHost
		// queries it.
		bdb = new BSystemDB(this);
		SetNumber(getMHost());
		
	}
	
	/**
	 * Copies a stored host into the form. A null field leaves its view untouched. A flag of "1"
	 * checks its box, and any other non-null value unchecks it. Numbers are set before the flags,
	 * so the watcher's unchecking for an empty slot runs before the stored flags are applied.
	 */
	void SetNumber(HostInfo host)
	{
		if(host.getNumber1()!=null)
		{
			et_num1.setText(host.getNumber1());
		}
		
		if(host.getNumber2()!=null)
		{
			et_num2.setText(host.getNumber2());
		}
		
		if(host.getNumber3()!=null)
		{
			et_num3.setText(host.getNumber3());
		}
		
		if(host.getNumber4()!=null)
		{
			et_num4.setText(host.getNumber4());
		}
		
		if(host.getNumber5()!=null)
		{
			et_num5.setText(host.getNumber5());
		}
		
		if(host.getISNUM1()!=null)
		{
			if(host.getISNUM1().equals("1"))
			{
				cb_tel1.setChecked(true);
			}else
			{
				cb_tel1.setChecked(false);
			}
		}
		
		if(host.getISNUM2()!=null)
		{
			if(host.getISNUM2().equals("1"))
			{
				cb_tel2.setChecked(true);
			}else
			{
				cb_tel2.setChecked(false);
			}
		}
		
		if(host.getISNUM3()!=null)
		{
			if(host.getISNUM3().equals("1"))
			{
				cb_tel3.setChecked(true);
			}else
			{
				cb_tel3.setChecked(false);
			}
		}
		
		if(host.getISNUM4()!=null)
		{
			if(host.getISNUM4().equals("1"))
			{
				cb_tel4.setChecked(true);
			}else
			{
				cb_tel4.setChecked(false);
			}
		}
		
		
		if(host.getISNUM5()!=null)
		{
			if(host.getISNUM5().equals("1"))
			{
				cb_tel5.setChecked(true);
			}else
			{
				cb_tel5.setChecked(false);
			}
		}
		
		if(host.getISMES1()!=null)
		{
			if(host.getISMES1().equals("1"))
			{
				cb_sms1.setChecked(true);
			}else
			{
				cb_sms1.setChecked(false);
			}
		}
		
		if(host.getISMES2()!=null)
		{
			if(host.getISMES2().equals("1"))
			{
				cb_sms2.setChecked(true);
			}else
			{
				cb_sms2.setChecked(false);
			}
		}
		
		if(host.getISMES3()!=null)
		{
			if(host.getISMES3().equals("1"))
			{
				cb_sms3.setChecked(true);
			}else
			{
				cb_sms3.setChecked(false);
			}
		}
		
		if(host.getISMES4()!=null)
		{
			if(host.getISMES4().equals("1"))
			{
				cb_sms4.setChecked(true);
			}else
			{
				cb_sms4.setChecked(false);
			}
		}
		
		
		if(host.getISMES5()!=null)
		{
			if(host.getISMES5().equals("1"))
			{
				cb_sms5.setChecked(true);
			}else
			{
				cb_sms5.setChecked(false);
			}
		}
		
	}
	
	/**
	 * Reads the form into host, saves it, then turns the checked slots into command strings and
	 * hands them to the task manager. The sms command is queued first and the tel command second.
	 */
	@SuppressLint("NewApi")
	void PostNumber(HostInfo host)
	{
		String str_Number1 = et_num1.getText().toString().trim();
		String str_Number2 = et_num2.getText().toString().trim();
		String str_Number3 = et_num3.getText().toString().trim();
		String str_Number4 = et_num4.getText().toString().trim();
		String str_Number5 = et_num5.getText().toString().trim();
		
		host.setNumber1(str_Number1);
		host.setNumber2(str_Number2);
		host.setNumber3(str_Number3);
		host.setNumber4(str_Number4);
		host.setNumber5(str_Number5);
		
		// An empty number stores "0" for both flags whatever the checkboxes show. For example, a
		// blank slot 1 with tel ticked is saved as ISNUM1 "0".
		if(!str_Number1.equals(""))
		{
			if(cb_tel1.isChecked())
			{
				host.setISNUM1("1");
			}else
			{
				host.setISNUM1("0");
			}
			
			if(cb_sms1.isChecked())
			{
				host.setISMES1("1");
			}else
			{
				host.setISMES1("0");
			}
		}else
		{
			host.setISNUM1("0");
			host.setISMES1("0");
		}
		
		
		if(!str_Number2.equals(""))
		{
			if(cb_tel2.isChecked())
			{
				host.setISNUM2("1");
			}else
			{
				host.setISNUM2("0");
			}
			
			if(cb_sms2.isChecked())
			{
				host.setISMES2("1");
			}else
			{
				host.setISMES2("0");
			}
		}else
		{
			host.setISNUM2("0");
			host.setISMES2("0");
		}
		
		
		if(!str_Number3.equals(""))
		{
			if(cb_tel3.isChecked())
			{
				host.setISNUM3("1");
			}else
			{
				host.setISNUM3("0");
			}
			
			if(cb_sms3.isChecked())
			{
				host.setISMES3("1");
			}else
			{
				host.setISMES3("0");
			}
		}else
		{
			host.setISNUM3("0");
			host.setISMES3("0");
		}
		
		
		if(!str_Number4.equals(""))
		{
			if(cb_tel4.isChecked())
			{
				host.setISNUM4("1");
			}else
			{
				host.setISNUM4("0");
			}
			
			if(cb_sms4.isChecked())
			{
				host.setISMES4("1");
			}else
			{
				host.setISMES4("0");
			}
		}else
		{
			host.setISNUM4("0");
			host.setISMES4("0");
		}
		
		
		if(!str_Number5.equals(""))
		{
			if(cb_tel5.isChecked())
			{
				host.setISNUM5("1");
			}else
			{
				host.setISNUM5("0");
			}
			
			if(cb_sms5.isChecked())
			{
				host.setISMES5("1");
			}else
			{
				host.setISMES5("0");
			}
		}else
		{
			host.setISNUM5("0");
			host.setISMES5("0");
		}
		
		// The host row is updated before any task is built, so the stored settings do not depend
		// on whether a command is sent.
		bdb.UpdateHost(host);
		
		// Unchecked slots stay as empty strings, so each Command call always gets five positional
		// numbers. For example, with only tel 2 and tel 4 ticked, StoreTEL receives ("", n2, "",
		// n4, "").
		String postNumber1="";
		String postNumber2="";
		String postNumber3="";
		String postNumber4="";
		String postNumber5="";
		
		String postSME1="";
		String postSME2="";
		String postSME3="";
		String postSME4="";
		String postSME5="";
		
		String smsMsg ="";
		String telMsg="";
		
		if(cb_tel1.isChecked())
			postNumber1 = str_Number1;
		if(cb_tel2.isChecked())
			postNumber2 = str_Number2;
		if(cb_tel3.isChecked())
			postNumber3 = str_Number3;
		if(cb_tel4.isChecked())
			postNumber4 = str_Number4;
		if(cb_tel5.isChecked())
			postNumber5 = str_Number5;
		
		
		// StoreTEL is called only when at least one tel box is checked. Otherwise telMsg stays ""
		// and no TEL task is built.
		if(cb_tel1.isChecked()||cb_tel2.isChecked()||cb_tel3.isChecked()||cb_tel4.isChecked()||cb_tel5.isChecked())
		{
			telMsg = Command.StoreTEL(this, postNumber1, postNumber2, postNumber3, postNumber4, postNumber5);
		}
		
		
		if(cb_sms1.isChecked())
			postSME1 = str_Number1;
		if(cb_sms2.isChecked())
			postSME2 = str_Number2;
		if(cb_sms3.isChecked())
			postSME3 = str_Number3;
		if(cb_sms4.isChecked())
			postSME4 = str_Number4;
		if(cb_sms5.isChecked())
			postSME5 = str_Number5;
		
		
		if(cb_sms1.isChecked()||cb_sms2.isChecked()||cb_sms3.isChecked()||cb_sms4.isChecked()||cb_sms5.isChecked())
		{
			smsMsg = Command.StoreSMS(this, postSME1, postSME2, postSME3, postSME4, postSME5);
		}
		
		
		// The same queue object is used for both tasks and is passed to AddTaskQueue after each
		// add, so in the TEL branch it may already hold the SMS task.
		LinkedBlockingQueue<SmsTask> list = new LinkedBlockingQueue<SmsTask>();
		
		// When an sms command exists, it is queued and the manager starts straight away. isSms
		// records this for the TEL branch below.
		if(!smsMsg.isEmpty())
		{
			isSms = true;
			SmsTask task_sms =taskManager.BuildTask(host.getHost_number(), smsMsg);
			list.add(task_sms);
			taskManager.AddTaskQueue(list);
			taskManager.Start();
		}else
		{
			isSms = false;
		}
		
		System.out.println("---------->"+isSms);
		if(!telMsg.isEmpty())
		{
			
			SmsTask task_tel =taskManager.BuildTask(host.getHost_number(), telMsg);
			list.add(task_tel);
			taskManager.AddTaskQueue(list);
			// Without a preceding SMS task, the TEL task starts immediately. Otherwise Start is
			// posted to run after delay. The Handler is created here on the thread that runs
			// onClick.
			if(!isSms)
			{
				taskManager.Start();
			}else
			{
				// Give the SMS command time to go out before sending the TEL command
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){

					@Override
					public void run() {
						taskManager.Start();
					}
					
				}, delay);
			}
		}
		
	}
	
	

	/**
	 * OK reloads the host from the database through getMHost before posting, so the edits are
	 * applied to a fresh row. Back simply closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_ok:
			PostNumber(getMHost());
			break;
		case R.id.btn_back:
			finish();
			break;
		
		
		
		}
	}
	
	/**
	 * Closes the database and stops any running task sequence before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		
		if(bdb!=null)
		{
			bdb.Close();
		}
		
		if(taskManager!=null)
		{
			taskManager.Stop();
		}
		super.onDestroy();
	}
	
	/**
	 * The receiver is active only between onResume and onPause, so replies that arrive while the
	 * screen is paused are not handled here.
	 */
	@Override
	protected void onResume() {
		initReceiver();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		uninitReceiver();
		super.onPause();
	}
	
	
	/**
	 * The filter accepts both the app-defined action and SMS_RECEIVED, but onReceive acts only on
	 * SMS_RECEIVED.
	 */
	private void initReceiver(){
		//注册播报
		IntentFilter itFilter = new IntentFilter(Setting8SMSreceiver.BroadcastReceiver);
		//注册广播
		itFilter.addAction(Setting8SMSreceiver.mACTION);
		rev = new Setting8SMSreceiver();
		registerReceiver(rev, itFilter);
	}
	
	private void uninitReceiver(){
		if(rev!=null){
			unregisterReceiver(rev);
			rev=null;
		}
	}
	
	/**
	 * Looks up the host row by the id held in MyApp. It is called when the screen loads, on each
	 * OK press, and once per message part in the receiver.
	 */
	HostInfo getMHost()
	{
		MyApp app = (MyApp)getApplication();
		return bdb.QueryHostById(app.m_HostId);
	}
	
	
	/**
	 * Id of the managed dialog that shows the host's reply.
	 */
	private static final int DIALOG_MSG =1;

	/**
	 * Each time the reply dialog is prepared, removeDialog is called for its id. Other ids pass
	 * through untouched.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id)
		{
		case DIALOG_MSG:
			removeDialog(id);
			break;
		}
	}
	
	
	/**
	 * Builds the reply dialog from m_ReceiveMsg. It returns null if no reply is stored or if the
	 * id is unknown. OK finishes the activity, and Cancel only closes the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alertDialog = null;
		switch(id)
		{
		case DIALOG_MSG:
			if(m_ReceiveMsg!=null)
			{
				LayoutInflater factory=LayoutInflater.from(SubSetting8.this);
				final View dialogView =factory.inflate(R.layout.dialog_message, null); 
				TextView text_message = (TextView)dialogView.findViewById(R.id.tv_message);
				text_message.setText(m_ReceiveMsg);
				
				alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialognotice)
				.setView(dialogView)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton)
					{
						finish();
					}
				})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton)
					{
						
					}
				}).create();
			}
			break;
		}
	
		return alertDialog;
	}
	
	
	/**
	 * Set by DoWork just before showDialog(DIALOG_MSG), and read by onCreateDialog.
	 */
	String m_ReceiveMsg =null;
	
	/**
	 * Back pressed on the progress dialog stops the task manager. Returning false leaves the key
	 * unconsumed, so the dialog still handles it itself.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {  
        @Override  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {   
            	taskManager.Stop();
            }  
            return false;  
        }  
    }; 
	
	
	/**
	 * A non-static inner class, so it uses the activity's getMHost, taskManager and showDialog
	 * directly.
	 */
	public class Setting8SMSreceiver extends BroadcastReceiver {
		/**要监听的广播**/
		public static final String BroadcastReceiver = "com.ssg.broadcast.SMSreceiver";
		/** 定义短信的广播常量字段 **/
		private static final String mACTION = "android.provider.Telephony.SMS_RECEIVED";
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(mACTION)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Each PDU in the broadcast becomes one SmsMessage. A long reply can arrive as
					// several parts.
					Object[] myOBJpdus = (Object[]) bundle.get("pdus"); // 获得短信对象
					SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
					for (int i = 0; i < myOBJpdus.length; i++) {
						messages[i] = SmsMessage.createFromPdu((byte[]) myOBJpdus[i]);
					}
					MySMS sms = null;
					// A part whose sender ends with the host number is appended to the text
					// collected so far. A part from any other sender resets sms to null. For
					// example, parts (host "A", host "B") give "AB", and parts (host "A", other
					// "C") give null.
					for (SmsMessage currentMessage : messages) {
						if(currentMessage.getDisplayOriginatingAddress().endsWith(getMHost().getHost_number()))
						{
							String before = sms == null ? "" : sms.getMsg(); // the parts of a long reply are joined
							sms = new MySMS();
							sms.setNumber(currentMessage.getDisplayOriginatingAddress());
							sms.setMsg(before + currentMessage.getDisplayMessageBody());
						}else
						{
							sms = null;
						}
					}
					// A null sms, meaning no parts or a last part from another sender, makes
					// DoWork do nothing.
					DoWork(sms);
				}
			}

		}
		
		
		
		/**
		 * Treats each reply from the host as an acknowledgement. If DoLastTask returns true, the
		 * manager is stopped and the reply text is shown. Otherwise Next moves on to the following
		 * queued task.
		 */
		void DoWork(MySMS sms)
		{
			if(sms!=null)
			{
				if(taskManager.DoLastTask())
				{
					//最后一条任务完成
					
					taskManager.Stop();
					m_ReceiveMsg = sms.getMsg();
					showDialog(DIALOG_MSG);
				}else
				{
					//下一条任务
					taskManager.Next();
				}
			}
			
		}
		
		
		
	}

	/**
	 * Called by the task manager at the end of a run. It hides the progress dialog shown by
	 * OnStart.
	 */
	@Override
	public void OnEnd() {
		dialog.dismiss();
	}



	/**
	 * Called by the task manager when a run begins. It shows the shared progress dialog.
	 */
	@Override
	public void OnStart() {
		dialog.show();
	}

}
