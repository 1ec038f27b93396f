/*
 * Opens bsystem.db through SQLiteOpenHelper, creates a single host table from HOST_COLUMNS, and
 * maps its rows to HostInfo and back. QueryHostById and UpdateHost both rely on the array's order:
 * cursor column i and values[i] must match HOST_COLUMNS[i].
 */
package com.maxsmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.maxsmart.beans.HostInfo;

/** The app's database: the table of alarm hosts, made on first use. */
public class BSystemDB extends SQLiteOpenHelper {
	/**
	 * Results and update values are matched to these names by index, so a new column must go here
	 * and into both mappings at the same position.
	 */
	static final String[] HOST_COLUMNS = { "Host_number", "Number1",
			"Number2", "Number3", "Number4", "Number5", "ISNUM1", "ISNUM2",
			"ISNUM3", "ISNUM4", "ISNUM5", "ISMES1", "ISMES2", "ISMES3",
			"ISMES4", "ISMES5", "Alonedely" };

	public BSystemDB(Context context) {
		super(context, "bsystem.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// join puts " TEXT, " between the names, and the final " TEXT" types the last one, giving
		// "Host_number TEXT, Number1 TEXT, ... Alonedely TEXT".
		db.execSQL("CREATE TABLE host (id INTEGER PRIMARY KEY, "
				+ TextUtils.join(" TEXT, ", HOST_COLUMNS) + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns null when no row has this id. Otherwise each field is read by position, and SQL NULL
	 * comes back as a null string.
	 */
	public HostInfo QueryHostById(int id) {
		Cursor c = getReadableDatabase().query("host", HOST_COLUMNS, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		HostInfo host = null;
		if (c.moveToFirst()) {
			host = new HostInfo();
			host.setId(id);
			host.setHost_number(c.getString(0));
			host.setNumber1(c.getString(1));
			host.setNumber2(c.getString(2));
			host.setNumber3(c.getString(3));
			host.setNumber4(c.getString(4));
			host.setNumber5(c.getString(5));
			host.setISNUM1(c.getString(6));
			host.setISNUM2(c.getString(7));
			host.setISNUM3(c.getString(8));
			host.setISNUM4(c.getString(9));
			host.setISNUM5(c.getString(10));
			host.setISMES1(c.getString(11));
			host.setISMES2(c.getString(12));
			host.setISMES3(c.getString(13));
			host.setISMES4(c.getString(14));
			host.setISMES5(c.getString(15));
			host.setAlonedely(c.getString(16));
		}
		c.close();
		return host;
	}

	/**
	 * Writes all seventeen columns from the object, nulls included, to the row with this id. If no
	 * such row exists, the update changes zero rows and nothing is inserted.
	 */
	public void UpdateHost(HostInfo host) {
		String[] values = { host.getHost_number(), host.getNumber1(),
				host.getNumber2(), host.getNumber3(), host.getNumber4(),
				host.getNumber5(), host.getISNUM1(), host.getISNUM2(),
				host.getISNUM3(), host.getISNUM4(), host.getISNUM5(),
				host.getISMES1(), host.getISMES2(), host.getISMES3(),
				host.getISMES4(), host.getISMES5(), host.getAlonedely() };
		ContentValues row = new ContentValues();
		for (int i = 0; i < HOST_COLUMNS.length; i++) {
			row.put(HOST_COLUMNS[i], values[i]);
		}
		getWritableDatabase().update("host", row, "id = ?",
				new String[] { String.valueOf(host.getId()) });
	}

	public void Close() {
		close();
	}
}
