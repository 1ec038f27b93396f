/*
 * Checks that QueryHostById and UpdateHost round-trip a row. Fields that were set come back,
 * fields never set come back null rather than empty, the id is kept, and an id with no row gives
 * null.
 */
package com.maxsmart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.maxsmart.beans.HostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BSystemDBTest {
	@Test
	public void aStoredHostReadsBackWithItsNullsAndAnUnknownIdIsNull() {
		BSystemDB bdb = new BSystemDB(RuntimeEnvironment.getApplication());
		// Raw SQL inserts the row because BSystemDB offers only query and update; only id and
		// Host_number are set.
		bdb.getWritableDatabase().execSQL(
				"INSERT INTO host (id, Host_number) VALUES (?, ?)",
				new Object[] { 7, "5550100" });
		HostInfo host = bdb.QueryHostById(7);
		host.setNumber5("5550105");
		host.setISMES5("1");
		host.setAlonedely("120");
		bdb.UpdateHost(host);
		host = bdb.QueryHostById(7);
		assertEquals(7, host.getId());
		assertEquals("5550100", host.getHost_number());
		assertEquals("5550105", host.getNumber5());
		assertEquals("1", host.getISMES5());
		assertEquals("120", host.getAlonedely());
		assertNull(host.getNumber1());
		assertNull(host.getISNUM5());
		assertNull(bdb.QueryHostById(8));
		bdb.Close();
	}
}
