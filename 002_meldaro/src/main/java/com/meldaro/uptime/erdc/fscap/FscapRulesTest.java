/*
 * Unit tests for the four rule types, each probing values just either side of a threshold, plus
 * the unit-free offender message. Helpers build bare FSData with only the mount and one measured
 * field set. MB amounts are turned into KB through MemoryUnit.MB.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import junit.framework.TestCase;

public class FscapRulesTest extends TestCase {

	public void testPercentFreeRule() {
		// With a 25% threshold, 30% free passes and 24% free is flagged.
		FscapRule rule = new FscapPercentFreeRule(25L);
		boolean isViolated = rule.isThresholdViolated(fsPercentFree("/", 30));
		assertFalse(isViolated);
		isViolated = rule.isThresholdViolated(fsPercentFree("/", 24));
		assertTrue(isViolated);
	}

	public void testPercentUsedRule() {
		// Used percent must exceed 25, so 30 is flagged and 24 is not.
		FscapRule rule = new FscapPercentUsedRule(25L);
		boolean isViolated = rule.isThresholdViolated(fsPercentUsed("/", 30));
		assertTrue(isViolated);
		isViolated = rule.isThresholdViolated(fsPercentUsed("/", 24));
		assertFalse(isViolated);
	}

	public void testUnitUsedRule() {
		FscapRule rule = new FscapUnitUsedRule(MemoryUnit.MB, 25L);
		boolean isViolated = rule.isThresholdViolated(fsUnitUsed("/", 24L));
		assertFalse(isViolated);
		isViolated = rule.isThresholdViolated(fsUnitUsed("/", 26L));
		assertTrue(isViolated);
	}

	public void testUnitFreeRule() {
		FscapRule rule = new FscapUnitFreeRule(MemoryUnit.MB, 25L);
		boolean isViolated = rule.isThresholdViolated(fsUnitFree("/", 24));
		assertTrue(isViolated);
		isViolated = rule.isThresholdViolated(fsUnitFree("/", 26));
		assertFalse(isViolated);
	}

	public void testUnitFreeRuleCapacityMessage() {
		// 24 MB free is 24576 KB, below 25 GB (26214400 KB). The message shows the free space in
		// MB because 24576 KB is not above one GB, and shows the threshold back in GB.
		FscapRule rule = new FscapUnitFreeRule(MemoryUnit.GB, 25L);
		boolean isViolated = rule.isThresholdViolated(fsUnitFree("/", 24));
		assertTrue(isViolated);
		rule.addOffendingFs(fsUnitFree("/", 24));
		assertEquals("/ free space 24.00 MB is less than 25 GB",
				rule.getOffendersMessage());
	}

	public void testNoMoreCapacityRule() {
		FscapRule rule = new FscapUnitFreeRule(MemoryUnit.MB, 25L);
		// Zero free space still counts as below a 25 MB threshold.
		boolean isViolated = rule.isThresholdViolated(fsUnitFree("/", 0));
		assertTrue(isViolated);
	}

	public void testThresholdGreaterThanIntegerMax() {
		// Checks that a threshold of Long.MAX_VALUE MB, with usage one MB under it, is not
		// reported.
		long threshold = Long.MAX_VALUE;
		FscapRule rule = new FscapUnitUsedRule(MemoryUnit.MB, threshold);
		boolean isViolated = rule.isThresholdViolated(fsUnitUsed("/",
				threshold - 1));
		assertFalse(isViolated);
	}

	private FSData fsUnitFree(String mountPoint, Integer mbFree) {
		FSData fs = new FSData();
		fs.mount = mountPoint;
		// MB is converted to KB here, so 24 becomes 24576.
		fs.avail = mbFree * MemoryUnit.MB.getKbValue();
		return fs;
	}

	private FSData fsUnitUsed(String mountPoint, Long mbUsed) {
		FSData fs = new FSData();
		fs.mount = mountPoint;
		fs.used = mbUsed * MemoryUnit.MB.getKbValue();
		return fs;
	}

	private FSData fsPercentFree(String mountPoint, Integer percentFree) {
		FSData fs = new FSData();
		fs.mount = mountPoint;
		fs.pct_used = 100 - percentFree;
		return fs;
	}

	private FSData fsPercentUsed(String mountPoint, Integer percentUsed) {
		FSData fs = new FSData();
		fs.mount = mountPoint;
		fs.pct_used = percentUsed;
		return fs;
	}

}
