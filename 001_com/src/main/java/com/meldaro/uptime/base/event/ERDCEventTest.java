/*
 * Checks that events order by scheduled time, and that equal times compare as zero.
 */
package com.meldaro.uptime.base.event;

import java.util.Date;

import junit.framework.TestCase;

public class ERDCEventTest extends TestCase {

	public void testCompareTo() {
		ERDCEvent e1 = new ERDCEvent();
		ERDCEvent e2 = new ERDCEvent();
		e1.setScheduledFor(new Date(0));
		e2.setScheduledFor(new Date(1));
		// Date.compareTo returns exactly -1, 0 or 1.
		assertEquals(-1, e1.compareTo(e2));
		assertEquals(1, e2.compareTo(e1));
		e2.setScheduledFor(new Date(0));
		assertEquals(0, e1.compareTo(e2));
	}	
}
