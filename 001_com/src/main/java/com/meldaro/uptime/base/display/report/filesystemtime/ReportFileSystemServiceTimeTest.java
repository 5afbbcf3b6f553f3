/*
 * Tests sortData directly on a report built with no options, setting the sort fields through the
 * setters and checking the order of small lists of service time rows. The cases cover a primary
 * plus secondary sort, case-insensitive ordering of system and disk names, and rows whose names or
 * mounts are null.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ReportFileSystemServiceTimeTest extends TestCase {
	private ReportFileSystemServiceTime report;
	private DiskServiceTime first;
	private DiskServiceTime second;
	private DiskServiceTime third;

	@Override
	protected void setUp() throws Exception {
		this.first = new DiskServiceTime();
		this.second = new DiskServiceTime();
		this.third = new DiskServiceTime();
		this.report = new ReportFileSystemServiceTime();
	}

	/**
	 * The secondary sort by disk puts d1 before z, then the stable primary sort by system puts s1
	 * first. As a result, s1 keeps disk z even though z sorts after d1.
	 */
	public void testSort() {
		this.first.setDisplayName("s1");
		this.first.setDiskMounts(this.createDiskMountsWithName("z"));
		this.second.setDiskMounts(this.createDiskMountsWithName("d1"));
		this.second.setDisplayName("s2");

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(second);
		list.add(first);

		this.report.setSortBy("systemName");
		this.report.setSortDirection("asc");
		
		this.report.setSecondSortBy("diskName");
		this.report.setSecondSortDirection("asc");
		
		this.report.sortData(list);

		assertEquals("s1", list.get(0).getDisplayName());
		assertEquals("z", list.get(0).getDiskName());
		assertEquals("s2", list.get(1).getDisplayName());
		assertEquals("d1", list.get(1).getDiskName());
	}

	/**
	 * Builds a mount record with only its disk name set, which is the only mount field these tests
	 * use.
	 */
	private DiskMounts createDiskMountsWithName(String diskName) {
		DiskMounts diskMounts = new DiskMounts();
		diskMounts.setDiskName(diskName);
		return diskMounts;
	}

	/**
	 * Input order is third, second, first. The disk pass gives d1, d2, d3, and the system pass
	 * moves s1/d3 to the front while the two s2 rows keep d1 before d2.
	 */
	public void testMultiSortingOfThreeElements() {
		this.first.setDisplayName("s1");
		this.first.setDiskMounts(this.createDiskMountsWithName("d3"));
		this.second.setDiskMounts(this.createDiskMountsWithName("d1"));
		this.second.setDisplayName("s2");
		this.third.setDisplayName("s2");
		this.third.setDiskMounts(this.createDiskMountsWithName("d2"));

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(third);
		list.add(second);
		list.add(first);

		this.report.setSortBy("systemName");
		this.report.setSortDirection("asc");
		
		this.report.setSecondSortBy("diskName");
		this.report.setSecondSortDirection("asc");
		
		this.report.sortData(list);

		assertEquals("s1", list.get(0).getDisplayName());
		assertEquals("d3", list.get(0).getDiskName());
		assertEquals("s2", list.get(1).getDisplayName());
		assertEquals("d1", list.get(1).getDiskName());
		assertEquals("s2", list.get(2).getDisplayName());
		assertEquals("d2", list.get(2).getDiskName());
	}

	/**
	 * Plain String ordering would put B before a, so the expected order a, B, c holds only if
	 * system names compare without regard to case; no direction is set here.
	 */
	public void testSortIgnoresCaseForSystemName() {
		DiskServiceTime third = new DiskServiceTime();

		this.first.setDisplayName("a");
		this.second.setDisplayName("B");
		third.setDisplayName("c");

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(third);
		list.add(first);
		list.add(second);

		this.report.setSortBy("systemName");
		this.report.sortData(list);

		for (DiskServiceTime time : list) {
			System.err.println(time.getDisplayName());
		}

		assertEquals("a", list.get(0).getDisplayName());
		assertEquals("B", list.get(1).getDisplayName());
		assertEquals("c", list.get(2).getDisplayName());
	}

	/**
	 * Two null display names must sort without error and stay null.
	 */
	public void testSortIgnoresCaseForSystemNameNullCase() {
		this.first.setDisplayName(null);
		this.second.setDisplayName(null);

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(first);
		list.add(second);

		this.report.setSortBy("systemName");
		this.report.sortData(list);

		assertEquals(null, list.get(0).getDisplayName());
		assertEquals(null, list.get(1).getDisplayName());
	}

	/**
	 * With null mounts the disk name reads back as null, and sorting by disk must still complete.
	 */
	public void testSortIgnoresCaseForDiskNameNullCase() {
		this.first.setDiskMounts(null);
		this.second.setDiskMounts(null);

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(first);
		list.add(second);

		this.report.setSortBy("diskName");
		this.report.sortData(list);

		assertEquals(null, list.get(0).getDiskName());
		assertEquals(null, list.get(1).getDiskName());
	}
	
	/**
	 * Applies the same case-insensitive check used for system names to disk names.
	 */
	public void testSortIgnoresCaseForDiskName() {
		this.first.setDiskMounts(this.createDiskMountsWithName("a"));
		this.second.setDiskMounts(this.createDiskMountsWithName("B"));
		this.third.setDiskMounts(this.createDiskMountsWithName("c"));

		List<DiskServiceTime> list = new ArrayList<DiskServiceTime>();
		list.add(third);
		list.add(first);
		list.add(second);

		this.report.setSortBy("diskName");
		this.report.sortData(list);

		assertEquals("a", list.get(0).getDiskName());
		assertEquals("B", list.get(1).getDiskName());
		assertEquals("c", list.get(2).getDiskName());
	}
}
