/*
 * Tests the alarm-numbers screen SubSetting8 and holds helpers the delay screen's tests reuse.
 * sent() reads the shadow SmsManager, receive() delivers a fake incoming text, and replyShown()
 * reads the reply dialog. okWithSmsAndTel builds the common state: the SMS command already sent,
 * and the TEL command waiting for either the host's reply or ten seconds. The tests then cover
 * loading, locking of the check boxes, what OK stores, and how replies, timeouts and Back move
 * things on.
 */
package com.gartezo.s4.activity;

import static com.gartezo.s4.activity.HostExample.HOST_NUMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.maxsmart.beans.HostInfo;
import com.maxsmart.database.BSystemDB;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SubSetting8Test {
	/**
	 * Records sendTextMessage calls. Tests clear its last message so that a later non-null value
	 * shows a new send.
	 */
	static ShadowSmsManager sent() {
		return shadowOf(SmsManager.getDefault());
	}

	/** Delivers a text from the number, as the phone does. */
	static void receive(String from, String text) throws Exception {
		// Builds one PDU from fixed bytes, the sender's length and BCD digits, more fixed bytes,
		// and the GSM 7-bit packed text, then broadcasts it as SMS_RECEIVED under "pdus".
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0x00, 0x04, (byte) from.length() });
		pdu.write(PhoneNumberUtils.networkPortionToCalledPartyBCD(from));
		pdu.write(new byte[] { 0, 0, 0x62, 0x21, 0x61, 0, 0, 0, 0 });
		pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("android.provider.Telephony.SMS_RECEIVED")
						.putExtra("pdus", new Object[] { pdu.toByteArray() }));
		// Idling runs the registered receivers before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String replyShown() {
		// After a reply arrives, the newest dialog is the reply dialog, and its tv_message holds
		// the reply text.
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.tv_message)).getText().toString();
	}

	static SubSetting8 open() {
		return Robolectric.buildActivity(SubSetting8.class).setup().get();
	}

	/** Number 1 texted and number 2 called on alarm, then OK. */
	static SubSetting8 okWithSmsAndTel() {
		HostExample.addHost();
		SubSetting8 screen = open();
		screen.et_num1.setText("5550101");
		screen.cb_sms1.performClick();
		screen.et_num2.setText("5550102");
		screen.cb_tel2.performClick();
		screen.btn_OK.performClick();
		assertEquals(HOST_NUMBER, sent().getLastSentTextMessageParams()
				.getDestinationAddress());
		// Only slot 1 is ticked for texts, so the SMS command goes first, with slot 1 filled and
		// four empty slots after it.
		assertEquals("SMS,5550101,,,,", sent().getLastSentTextMessageParams()
				.getText());
		assertTrue(screen.dialog.isShowing());
		// Cleared so later checks see only texts sent after this point.
		sent().clearLastSentTextMessageParams();
		return screen;
	}

	/**
	 * A stored number with ISNUM "1" and ISMES "0" loads checked and unchecked, with clickable
	 * boxes. An empty slot loads blank, with both boxes unclickable.
	 */
	@Test
	public void opensWithTheStoredNumbersAndBoxes() {
		BSystemDB bdb = new BSystemDB(HostExample.addHost());
		HostInfo host = bdb.QueryHostById(HostExample.HOST_ID);
		host.setNumber2("5550102");
		host.setISNUM2("1");
		host.setISMES2("0");
		bdb.UpdateHost(host);
		SubSetting8 screen = open();
		assertEquals("5550102", screen.et_num2.getText().toString());
		assertTrue(screen.cb_tel2.isChecked() && screen.cb_tel2.isClickable());
		assertFalse(screen.cb_sms2.isChecked());
		assertEquals("", screen.et_num1.getText().toString());
		assertFalse(screen.cb_tel1.isClickable() || screen.cb_sms1.isClickable());
	}

	/**
	 * Text in a number field makes its boxes clickable; emptying the field unchecks and locks both
	 * again.
	 */
	@Test
	public void typingUnlocksTheBoxesAndEmptyingClearsAndLocksThem() {
		HostExample.addHost();
		SubSetting8 screen = open();
		screen.et_num3.setText("5550103");
		assertTrue(screen.cb_tel3.isClickable() && screen.cb_sms3.isClickable());
		screen.cb_tel3.performClick();
		screen.cb_sms3.performClick();
		screen.et_num3.setText("");
		assertFalse(screen.cb_tel3.isChecked() || screen.cb_sms3.isChecked());
		assertFalse(screen.cb_tel3.isClickable() || screen.cb_sms3.isClickable());
	}

	/**
	 * OK trims the typed number and stores "1"/"0" flags from the boxes. Slot 4 loaded with ISMES
	 * "1" but has no number, so it is stored as "" with both flags "0".
	 */
	@Test
	public void okStoresWhatIsShownWithZeroForAnEmptyNumber() {
		BSystemDB bdb = new BSystemDB(HostExample.addHost());
		HostInfo host = bdb.QueryHostById(HostExample.HOST_ID);
		host.setISMES4("1");
		bdb.UpdateHost(host);
		SubSetting8 screen = open();
		assertTrue(screen.cb_sms4.isChecked());
		screen.et_num1.setText(" 5550101 ");
		screen.cb_tel1.performClick();
		screen.btn_OK.performClick();
		host = bdb.QueryHostById(HostExample.HOST_ID);
		assertEquals("5550101", host.getNumber1());
		assertEquals("1", host.getISNUM1());
		assertEquals("0", host.getISMES1());
		assertEquals("", host.getNumber4());
		assertEquals("0", host.getISNUM4());
		assertEquals("0", host.getISMES4());
	}

	/**
	 * The host's reply to SMS sends TEL at once. The reply to TEL closes the wait dialog and shows
	 * its text, and the negative button leaves the screen open.
	 */
	@Test
	public void repliesTakeTheScreenThroughSmsAndTelToTheReplyDialog()
			throws Exception {
		SubSetting8 screen = okWithSmsAndTel();
		receive(HOST_NUMBER, "SMS saved");
		assertEquals("TEL,,5550102,,,", sent().getLastSentTextMessageParams()
				.getText());
		sent().clearLastSentTextMessageParams();
		// Ten seconds would cover the timed send; null shows that no second TEL followed the one
		// the reply sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(sent().getLastSentTextMessageParams());
		receive(HOST_NUMBER, "TEL saved");
		assertFalse(screen.dialog.isShowing());
		assertEquals("TEL saved", replyShown());
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
	}

	/**
	 * With no reply, TEL goes out at ten seconds and not one second sooner.
	 */
	@Test
	public void withoutAReplyTelGoesTenSecondsLater() {
		okWithSmsAndTel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertNull(sent().getLastSentTextMessageParams());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("TEL,,5550102,,,", sent().getLastSentTextMessageParams()
				.getText());
	}

	/**
	 * Back dismisses the wait dialog, and nothing is sent when the ten seconds pass.
	 */
	@Test
	public void backOnTheWaitDialogStopsTheQueue() {
		SubSetting8 screen = okWithSmsAndTel();
		screen.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertFalse(screen.dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(sent().getLastSentTextMessageParams());
	}
}
