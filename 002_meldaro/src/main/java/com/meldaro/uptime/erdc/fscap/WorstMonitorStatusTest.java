/*
 * Checks that WorstMonitorStatus only escalates, from OK to WARN to CRIT, and that it remembers
 * which object caused the current level.
 */
package com.meldaro.uptime.erdc.fscap;

import junit.framework.TestCase;

public class WorstMonitorStatusTest extends TestCase {

	/**
	 * Repeating a level, or calling setWarn after CRIT, leaves the reported status unchanged. The
	 * raw type is enough here because the object is never read back.
	 */
	public void testStatusChange() {
		Object obj = new Object();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		WorstMonitorStatus ms = new WorstMonitorStatus();
		assertEquals("OK", ms.toString());
		ms.setWarn(obj);
		assertEquals("WARN", ms.toString());
		ms.setWarn(obj);
		assertEquals("WARN", ms.toString());
		ms.setCrit(obj);
		assertEquals("CRIT", ms.toString());
		ms.setWarn(obj);
		assertEquals("CRIT", ms.toString());
		ms.setCrit(obj);
		assertEquals("CRIT", ms.toString());
	}
	
	/**
	 * The first offender changes only when the level rises: obj1 on the move to WARN, then obj2 on
	 * the move to CRIT. Calls at the same or a lower level keep the earlier object, and before any
	 * call it is null.
	 */
	public void testObjectToBlame() {
		Object obj1 = new Object();
		Object obj2 = new Object();
		WorstMonitorStatus<Object> ms = new WorstMonitorStatus<Object>();
		assertNull(ms.getFirstOffender());
		ms.setWarn(obj1);
		assertSame("change to WARN", obj1, ms.getFirstOffender());
		ms.setWarn(obj2);
		assertSame("no change from WARN", obj1, ms.getFirstOffender());
		ms.setCrit(obj2);
		assertSame("change to CRIT", obj2, ms.getFirstOffender());
		ms.setCrit(obj1);
		assertSame("no change from CRIT", obj2, ms.getFirstOffender());
		ms.setWarn(obj1);
		assertSame("no change back to WARN", obj2, ms.getFirstOffender());
	}
}
