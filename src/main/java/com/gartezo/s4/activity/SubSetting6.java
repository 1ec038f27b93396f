/*
 * Lets the user pick a delay of 0 to 300 seconds on a wheel, saves it on the current host record
 * and sends it as an SMS command to that host's number through a task queue. The current host is
 * looked up in the database by the application's host id each time it is needed. The queue's begin
 * and end callbacks show and dismiss a spinner dialog. An SMS receiver, registered only while the
 * activity is resumed, treats a message from the host's number as a reply: it moves the queue on,
 * or after the last task stops it and shows the reply in a dialog whose OK closes the activity.
 */
package com.gartezo.s4.activity;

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
import android.telephony.SmsMessage;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.maxsmart.beans.HostInfo;
import com.maxsmart.beans.MySMS;
import com.maxsmart.database.BSystemDB;
import com.maxsmart.smscmd.Command;
import com.maxsmart.taskqueue.OnBeginListener;
import com.maxsmart.taskqueue.OnEndListener;
import com.maxsmart.taskqueue.SmsTask;
import com.maxsmart.taskqueue.TaskManager;
import com.maxsmart.wheel.widget.OnWheelChangedListener;
import com.maxsmart.wheel.widget.WheelView;
import com.maxsmart.wheel.widget.adapters.NumericWheelAdapter;

import java.util.concurrent.LinkedBlockingQueue;

public class SubSetting6 extends Activity implements View.OnClickListener,
		OnBeginListener, OnEndListener {
	/**
	 * Opened in initData and closed in onDestroy; it serves every host lookup and update.
	 */
	BSystemDB bdb;
	TaskManager taskManager;
	ProgressDialog dialog;
	Command postCmd;

	private Button back;
	TextView tv_title;
	Button btn_alonedelay;
	WheelView wv_alonedelay;

	/**
	 * Holds a receiver only between onResume and onPause; it is null at other times.
	 */
	Setting6SMSreceiver rev = null;

	// Pressing back while the progress dialog is shown stops the task queue
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				taskManager.Stop();
			}
			// The key is not consumed, so the dialog's own back handling still runs after the
			// queue is stopped.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_setting6);
		initData();
	}

	void initData() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_alonedelay = (Button) findViewById(R.id.btn_alonedelay);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(this);

		wv_alonedelay = (WheelView) findViewById(R.id.wv_alonydelay);
		// The range starts at 0, and the code reads the item index directly as the delay in
		// seconds.
		wv_alonedelay.setViewAdapter(new NumericWheelAdapter(this, 0, 300));
		OnWheelChangedListener aloneDelayWheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				btn_alonedelay.setText(getAloneDelayStr(wv_alonedelay
						.getCurrentItem()));
			}
		};
		wv_alonedelay.addChangingListener(aloneDelayWheelListener);

		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(R.string.wait));
		dialog.setIndeterminate(false);
		dialog.setOnKeyListener(onKeyListener);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
		// Both listeners are set before any Start, so the first task already shows the dialog.
		taskManager = new TaskManager(getApplicationContext());
		taskManager.SetOnBeginListener(this);
		taskManager.SetOnEndListener(this);
		postCmd = new Command(this);
		bdb = new BSystemDB(this);

		// Runs last because it needs the views and the database opened above.
		SetAlonedelay(getMHost());

	}

	void PostAlonedelay(HostInfo host) {

		String str_alonedelay = String.valueOf(wv_alonedelay.getCurrentItem());

		if (!str_alonedelay.equals("")) {

			// Save the new value, then send the command to the host
			host.setAlonedely(str_alonedelay);
			bdb.UpdateHost(host);

			LinkedBlockingQueue<SmsTask> list = new LinkedBlockingQueue<SmsTask>();
			SmsTask task_alonedelay = taskManager.BuildTask(
					host.getHost_number(),
					postCmd.CmdAlonetime(str_alonedelay));
			list.add(task_alonedelay);
			taskManager.AddTaskQueue(list);
			taskManager.Start();
		}
	}

	void SetAlonedelay(HostInfo host) {
		// The delay is stored as a string. For example, "45" sets the wheel to item 45 and the
		// label to 45 with the plural unit. A non-numeric string makes parseInt throw. With no
		// stored value, the wheel keeps its start position and the label shows 0.
		if (host.getAlonedely() != null) {
			int alonedelay = Integer.parseInt(host.getAlonedely());
			btn_alonedelay.setText(getAloneDelayStr(alonedelay));
			wv_alonedelay.setCurrentItem(alonedelay);
		} else {
			btn_alonedelay.setText(getAloneDelayStr(0));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			PostAlonedelay(getMHost());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (bdb != null) {
			bdb.Close();
		}
		if (taskManager != null) {
			taskManager.Stop();
		}
		super.onDestroy();
	}

	/**
	 * Values of 0 and 1 take the singular unit, and 2 and up take the plural. For example, 1 gives
	 * "1 " plus Second, and 2 gives "2 " plus Seconds.
	 */
	String getAloneDelayStr(int delay) {
		return delay <= 1 ? (delay + " " + getString(R.string.Second)) : (delay
				+ " " + getString(R.string.Seconds));
	}

	@Override
	protected void onResume() {
		// Pairs with onPause, so replies are handled only while this screen is in front.
		initReceiver();
		super.onResume();
	}

	@Override
	protected void onPause() {
		uninitReceiver();
		super.onPause();
	}

	private void initReceiver() {
		// Both actions are accepted, but onReceive acts only on SMS_RECEIVED.
		IntentFilter itFilter = new IntentFilter(
				Setting6SMSreceiver.BroadcastReceiver);
		itFilter.addAction(Setting6SMSreceiver.mACTION);
		rev = new Setting6SMSreceiver();
		registerReceiver(rev, itFilter);

	}

	private void uninitReceiver() {
		if (rev != null) {
			unregisterReceiver(rev);
			rev = null;
		}
	}

	/**
	 * Queries the database on each call; the receiver calls it once per message part.
	 */
	HostInfo getMHost() {
		MyApp app = (MyApp) getApplication();
		return bdb.QueryHostById(app.m_HostId);
	}

	private static final int DIALOG_MSG = 1;
	/**
	 * Must be set before showDialog(DIALOG_MSG), because onCreateDialog builds no dialog while it
	 * is null.
	 */
	String m_ReceiveMsg = null;

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_MSG:
			// Drops the managed copy, so a later showDialog rebuilds it through onCreateDialog
			// with the current reply text.
			removeDialog(id);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_MSG:
			if (m_ReceiveMsg != null) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_message, null);
				TextView text_message = (TextView) view
						.findViewById(R.id.tv_message);
				text_message.setText(m_ReceiveMsg);
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dialognotice)
						.setView(view)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// OK closes the whole activity, while Cancel only closes
										// the dialog.
										finish();
									}
								})
						.setNegativeButton(R.string.Cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										/* User clicked Cancel */
									}
								}).create();

			}

			break;
		}
		return dialog;
	}

	public class Setting6SMSreceiver extends BroadcastReceiver {

		public static final String BroadcastReceiver = "com.ssg.broadcast.SMSreceiver";

		private static final String mACTION = "android.provider.Telephony.SMS_RECEIVED";

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(mACTION)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// The extras carry the raw PDUs of one incoming SMS, one array entry per part.
					Object[] myOBJpdus = (Object[]) bundle.get("pdus");
					SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
					MySMS mysms = null;

					for (int i = 0; i < myOBJpdus.length; i++) {
						messages[i] = SmsMessage
								.createFromPdu((byte[]) myOBJpdus[i]);
					}
					// Only a message from the current host's number counts as a
					// reply; the parts of a long reply are joined
					for (SmsMessage currentMessage : messages) {
						if (currentMessage.getDisplayOriginatingAddress()
								.endsWith(getMHost().getHost_number())) {
							// Parts from the host are concatenated. For example, parts "AB" and
							// "CD" give "ABCD". A part from any other number resets the result to
							// null, so only a trailing run of host parts is passed on.
							String before = mysms == null ? "" : mysms.getMsg();
							mysms = new MySMS();
							mysms.setNumber(currentMessage
									.getDisplayOriginatingAddress());

							mysms.setMsg(before + currentMessage.getDisplayMessageBody());
						} else {
							mysms = null;
						}

					}

					// A null result, meaning the last part did not come from the host, is ignored
					// by DoWork.
					DoWork(mysms);
				}
			}

		}

		void DoWork(MySMS mysms) {
			if (mysms != null) {
				// When the queue reports the last task, it is stopped and the reply shown.
				// Otherwise Next sends the following task.
				if (taskManager.DoLastTask()) {
					taskManager.Stop();
					m_ReceiveMsg = mysms.getMsg();
					showDialog(DIALOG_MSG);
				} else {
					taskManager.Next();
				}
			}

		}

	}

	@Override
	public void OnEnd() {
		// Called when the queue ends, including after a Stop from the back key or from a final
		// reply.
		dialog.dismiss();
	}

	@Override
	public void OnStart() {
		dialog.show();
	}

}
