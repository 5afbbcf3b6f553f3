/*
 * Checks how the comparator orders two DiskServiceTime rows by system name and by disk name,
 * including case-insensitivity and rows whose values are null. setUp sorts by system name; tests
 * that need disk-name order switch sortBy themselves.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import junit.framework.TestCase;

public class DiskServiceTimeComparatorTest extends TestCase {

	private DiskServiceTimeComparator comparator;
	private DiskServiceTime first;
	private DiskServiceTime second;

	@Override
	protected void setUp() throws Exception {
		comparator = new DiskServiceTimeComparator();
		comparator.setSortBy("systemName");
		first = new DiskServiceTime();
		second = new DiskServiceTime();
	}
	
	public void testSortDifferentHostname() {
		first.setDisplayName("system 1");
		second.setDisplayName("system 2");
		assertTrue(comparator.compare(first, second) < 0);
	}

	public void testSortSameHostname() {
		// Neither row has a display name, so two null keys must compare as 0.
		assertEquals(0, comparator.compare(first, second));
	}
	
	public void testSortIgnoresCaseForSystemName() {
		first.setDisplayName("Z");
		second.setDisplayName("a");
		// After lowercasing, "z" sorts after "a", so the result is positive even though uppercase
		// "Z" comes before "a" in raw string order.
		assertTrue(0 < comparator.compare(first, second));
	}

	public void testSortIgnoresCaseForSystemNameNullCase() {
		first.setDisplayName(null);
		second.setDisplayName(null);
		assertEquals(0, comparator.compare(first, second));
	}
	
	public void testSortIgnoresCaseForDiskNameNullCase() {
		// Null mounts make getDiskName return null for both rows, so this checks null keys on the
		// disk-name path.
		first.setDiskMounts(null);
		second.setDiskMounts(null);
		comparator.setSortBy("diskName");
		assertEquals(0, comparator.compare(first, second));
	}
	
	public void testSortIgnoresCaseForDiskName() {
		first.setDiskMounts(createDiskMountWithName("Z"));
		second.setDiskMounts(createDiskMountWithName("a"));
		comparator.setSortBy("diskName");
		assertTrue(0 < comparator.compare(first, second));
	}

	private DiskMounts createDiskMountWithName(String diskName) {
		DiskMounts diskMounts = new DiskMounts();
		diskMounts.setDiskName(diskName);
		return diskMounts;
	}
}
