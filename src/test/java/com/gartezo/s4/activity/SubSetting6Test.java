/*
 * Drives the delay screen SubSetting6: each test stores a host with HostExample.addHost, opens the
 * screen, and checks the button, the wheel, the stored Alonedely and the texts recorded by the
 * shadow SmsManager. Replies arrive through SubSetting8Test.receive, so this screen's tests share
 * its broadcast and looper handling.
 */
package com.gartezo.s4.activity;

import static com.gartezo.s4.activity.HostExample.HOST_NUMBER;
import static com.gartezo.s4.activity.SubSetting8Test.receive;
import static com.gartezo.s4.activity.SubSetting8Test.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.maxsmart.beans.HostInfo;
import com.maxsmart.database.BSystemDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SubSetting6Test {
	static SubSetting6 open() {
		return Robolectric.buildActivity(SubSetting6.class).setup().get();
	}

	/**
	 * A host with no stored delay opens at item 0 with the singular label. After 45 is stored, a
	 * fresh screen shows it on both the wheel and the button, with the plural label.
	 */
	@Test
	public void opensWithTheStoredDelayOrZero() {
		BSystemDB bdb = new BSystemDB(HostExample.addHost());
		SubSetting6 screen = open();
		assertEquals("0 Second", screen.btn_alonedelay.getText().toString());
		assertEquals(0, screen.wv_alonedelay.getCurrentItem());
		HostInfo host = bdb.QueryHostById(HostExample.HOST_ID);
		host.setAlonedely("45");
		bdb.UpdateHost(host);
		screen = open();
		assertEquals("45 Seconds", screen.btn_alonedelay.getText().toString());
		assertEquals("45", screen.wv_alonedelay.getText().toString());
	}

	@Test
	public void draggingTheWheelChangesTheButton() {
		HostExample.addHost();
		SubSetting6 screen = open();
		// One text height is one wheel step, so the touch points are given as multiples of it.
		float step = screen.wv_alonedelay.getTextSize();
		long now = SystemClock.uptimeMillis();
		screen.wv_alonedelay.dispatchTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_DOWN, 10, 5 * step, 0));
		// Down at 5 steps and a move to 2 steps gives (5-2) = 3 steps upward, so item 3, and lastY
		// becomes 2 steps.
		screen.wv_alonedelay.dispatchTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_MOVE, 10, 2 * step, 0));
		assertEquals("3 Seconds", screen.btn_alonedelay.getText().toString());
		// From lastY at 2 steps, a move to 4.5 steps gives -2.5, truncated to -2, so item 3-2 = 1.
		// lastY becomes 4 steps, keeping the half step.
		screen.wv_alonedelay.dispatchTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_MOVE, 10, 4.5f * step, 0));
		assertEquals("1 Second", screen.btn_alonedelay.getText().toString());
	}

	/**
	 * OK stores "30" and texts ALONEDELAY,30 to the host number. The host's reply appears in the
	 * reply dialog, and its positive button finishes the screen.
	 */
	@Test
	public void okStoresAndTextsTheDelayAndTheReplyCloses() throws Exception {
		BSystemDB bdb = new BSystemDB(HostExample.addHost());
		SubSetting6 screen = open();
		screen.wv_alonedelay.setCurrentItem(30);
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals("30", bdb.QueryHostById(HostExample.HOST_ID)
				.getAlonedely());
		assertEquals(HOST_NUMBER, sent().getLastSentTextMessageParams()
				.getDestinationAddress());
		assertEquals("ALONEDELAY,30", sent().getLastSentTextMessageParams()
				.getText());
		receive(HOST_NUMBER, "Delay 30");
		assertEquals("Delay 30", SubSetting8Test.replyShown());
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work so the click's effect is in place before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	/**
	 * A reply from any other number must leave the wait dialog showing as the newest dialog and
	 * send nothing more.
	 */
	@Test
	public void aTextFromAnotherNumberChangesNothing() throws Exception {
		HostExample.addHost();
		SubSetting6 screen = open();
		screen.findViewById(R.id.btn_ok).performClick();
		// Cleared first, so any text caused by the foreign reply would show up as non-null.
		sent().clearLastSentTextMessageParams();
		receive("5550999", "Delay 0");
		assertTrue(screen.dialog.isShowing());
		assertSame(screen.dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(sent().getLastSentTextMessageParams());
	}
}
