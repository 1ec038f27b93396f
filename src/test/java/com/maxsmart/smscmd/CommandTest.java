/*
 * Checks that StoreTEL and StoreSMS keep all five comma-separated slots, leaving each empty number
 * as an empty field in its place.
 */
package com.maxsmart.smscmd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandTest {
	@Test
	public void emptyNumbersLeaveTheirSlotsEmptyInPlace() {
		assertEquals("TEL,,5550102,,,5550105",
				Command.StoreTEL(null, "", "5550102", "", "", "5550105"));
		assertEquals("SMS,5550101,,,5550104,",
				Command.StoreSMS(null, "5550101", "", "", "5550104", ""));
	}
}
