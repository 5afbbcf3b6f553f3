/*
 * Covers the three branches of getPercentUsed: computed from the sizes, a zero total, and an
 * override that wins even when the total is zero.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import junit.framework.TestCase;

public class FSCapacityInfoTest extends TestCase {
	public void testCalculatePercentage() {
		FSCapacityInfo info = new FSCapacityInfo();
		info.setTotalSize(10);
		info.setSpaceUsed(1);
		// 1*100/10 = 10.
		assertEquals(10, info.getPercentUsed());
	}

	public void testCalculatePercentageWithZeroTotal() {
		FSCapacityInfo info = new FSCapacityInfo();
		info.setTotalSize(0);
		info.setSpaceUsed(1);
		assertEquals(0, info.getPercentUsed());
	}

	public void testCalculatePercentageWithOverrideTotal() {
		FSCapacityInfo info = new FSCapacityInfo();
		info.setTotalSize(0);
		info.setSpaceUsed(1);
		info.setOverridePercentUsed(53);

		assertEquals(53, info.getPercentUsed());
	}
}
