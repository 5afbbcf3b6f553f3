/*
 * Checks that the status tracker only escalates from OK to WARN to CRIT, and that it blames the
 * first object of each escalation.
 */
package com.meldaro.uptime.erdc.fscap;

import junit.framework.TestCase;

public class WorstMonitorStatusTest extends TestCase {

	@SuppressWarnings("unchecked")
	public void testStatusChange() {
		Object obj = new Object();
		WorstMonitorStatus ms = new WorstMonitorStatus();
		assertEquals("OK", ms.toString());
		ms.setWarn(obj);
		assertEquals("WARN", ms.toString());
		// A second WARN leaves the status as it is.
		ms.setWarn(obj);
		assertEquals("WARN", ms.toString());
		ms.setCrit(obj);
		assertEquals("CRIT", ms.toString());
		ms.setWarn(obj);
		assertEquals("CRIT", ms.toString());
		ms.setCrit(obj);
		assertEquals("CRIT", ms.toString());
	}

	@SuppressWarnings("unchecked")
	public void testObjectToBlame() {
		Object obj1 = new Object();
		Object obj2 = new Object();
		WorstMonitorStatus ms = new WorstMonitorStatus();
		assertNull(ms.getFirstOffender());
		ms.setWarn(obj1);
		assertSame("change to WARN", obj1, ms.getFirstOffender());
		ms.setWarn(obj2);
		assertSame("no change from WARN", obj1, ms.getFirstOffender());
		// Escalating to CRIT replaces the WARN offender obj1 with obj2. Later calls with obj1
		// change nothing, because CRIT is never downgraded or reassigned.
		ms.setCrit(obj2);
		assertSame("change to CRIT", obj2, ms.getFirstOffender());
		ms.setCrit(obj1);
		assertSame("no change from CRIT", obj2, ms.getFirstOffender());
		ms.setWarn(obj1);
		assertSame("no change back to WARN", obj2, ms.getFirstOffender());
	}

}
