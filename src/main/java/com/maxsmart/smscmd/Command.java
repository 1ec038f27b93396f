package com.maxsmart.smscmd;

import android.content.Context;

/**
 * The command texts sent to the alarm host. The host's protocol is not in
 * this code: these formats are the app's own, and all of them stand here. An
 * empty number leaves its slot empty, so the slots keep their positions.
 */
public class Command {
	static final String ALONE_DELAY = "ALONEDELAY,%s";
	static final String STORE_TEL = "TEL,%s,%s,%s,%s,%s";
	static final String STORE_SMS = "SMS,%s,%s,%s,%s,%s";

	public Command(Context context) {
	}

	public String CmdAlonetime(String seconds) {
		return String.format(ALONE_DELAY, seconds);
	}

	public static String StoreTEL(Context context, String n1, String n2,
			String n3, String n4, String n5) {
		return String.format(STORE_TEL, n1, n2, n3, n4, n5);
	}

	public static String StoreSMS(Context context, String n1, String n2,
			String n3, String n4, String n5) {
		return String.format(STORE_SMS, n1, n2, n3, n4, n5);
	}
}
