/*
 * Tests ArchivePolicy on a processes policy that keeps three months, rebuilt in setUp before each
 * test.
 */
package com.meldaro.uptime.archiving;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class ArchivePolicyTest extends TestCase {

	private ArchivePolicy policy;

	@Override
	protected void setUp() throws Exception {
		policy = new ArchivePolicy();
		policy.setType(PolicyType.processes);
		policy.setMonths(3);
	}

	public void testRunsOncePerMonth() {
		Date now = date(2008, 3, 15);
		assertTrue(policy.isTimeToRun(now));
		// Calendar months count from zero, so now is April 2008: after a March run the policy is
		// still due, and after an April run it is not.
		policy.setLastRun("2008-03");
		assertTrue(policy.isTimeToRun(now));
		policy.setLastRun("2008-04");
		assertFalse(policy.isTimeToRun(now));
	}

	public void testCutoffIsStartOfMonthMonthsBack() {
		// April 15 2008 with three months kept: data before January 1 2008 is archived.
		assertEquals(date(2008, 0, 1), policy.getCutoffDate(date(2008, 3, 15)));
	}

	private Date date(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields, so each date is at midnight and can equal the cutoff
		// getCutoffDate builds.
		cal.clear();
		cal.set(year, month, day);
		return cal.getTime();
	}
}
