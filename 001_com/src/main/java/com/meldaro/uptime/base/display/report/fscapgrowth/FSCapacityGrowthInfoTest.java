/*
 * Unit tests for FSCapacityGrowthInfo, built on two mounts, testMount and anotherMount, that are
 * present in both snapshots. The object keeps the very entries passed in, so tests can change
 * sizes and overrides after setUp has loaded the lists and still see the effect.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class FSCapacityGrowthInfoTest extends TestCase {
	private FSCapacityGrowthInfo info;
	private FSCapacityInfo infoItem;
	private String mountpoint = "testMount";
	private List<FSCapacityInfo> startInfoList;
	private FSCapacityInfo endInfo;
	private List<FSCapacityInfo> endInfoList;
	private FSCapacityInfo infoItem2;
	private FSCapacityInfo endInfo2;
	private String mountpoint2 = "anotherMount";

	@Override
	protected void setUp() throws Exception {
		info = new FSCapacityGrowthInfo();
		startInfoList = new ArrayList<FSCapacityInfo>();

		infoItem = new FSCapacityInfo();
		infoItem.setMountpoint(mountpoint);

		infoItem2 = new FSCapacityInfo();
		infoItem2.setMountpoint(mountpoint2);

		endInfo = new FSCapacityInfo();
		endInfo.setMountpoint(mountpoint);

		endInfo2 = new FSCapacityInfo();
		endInfo2.setMountpoint(mountpoint2);

		endInfoList = new ArrayList<FSCapacityInfo>();
		endInfoList.add(endInfo);
		endInfoList.add(endInfo2);

		// testMount is added first, so it is index 0 in the tests that check get(0).
		startInfoList.add(infoItem);
		startInfoList.add(infoItem2);

		initializeLists();
	}

	private void initializeLists() {
		info.setStartInfoList(startInfoList);
		info.setEndInfoList(endInfoList);
	}

	public void testSetStartInfoList() {
		// Threshold is still 0 here, so filtering runs, but both end entries have zero size and
		// thus 0 percent, so both pass.
		assertEquals(mountpoint, info.getMountpoints().get(0));
		assertSame(infoItem, info.getStartInfo(mountpoint));
	}

	public void testSetEndInfoList() {
		assertEquals(mountpoint, info.getMountpoints().get(0));
		assertSame(endInfo, info.getEndInfo(mountpoint));
	}

	public void testGetDelta() {
		infoItem.setTotalSize(20);
		endInfo.setTotalSize(30);

		infoItem.setSpaceUsed(4);
		endInfo.setSpaceUsed(6);

		infoItem.setSpaceAvailable(7);
		endInfo.setSpaceAvailable(10);

		// 30-20, 6-4 and 10-7 give 10, 2 and 3; both sides are 20% used, so the percent delta is
		// 0.
		FSCapacityInfo delta = info.getDelta(mountpoint);

		assertEquals(10, delta.getTotalSize());
		assertEquals(2, delta.getSpaceUsed());
		assertEquals(3, delta.getSpaceAvailable());

		assertEquals(0, delta.getPercentUsed());
		assertEquals(mountpoint, delta.getMountpoint());

	}
	
	public void testGetDeltaWithNegativeValues(){
		infoItem.setTotalSize(30);
		endInfo.setTotalSize(20);

		infoItem.setSpaceUsed(6);
		endInfo.setSpaceUsed(4);

		infoItem.setSpaceAvailable(10);
		endInfo.setSpaceAvailable(7);

		// Same values reversed: the deltas turn negative while both sides stay at 20%.
		FSCapacityInfo delta = info.getDelta(mountpoint);

		assertEquals(-10, delta.getTotalSize());
		assertEquals(-2, delta.getSpaceUsed());
		assertEquals(-3, delta.getSpaceAvailable());
		assertEquals(0, delta.getPercentUsed());
		assertEquals(mountpoint, delta.getMountpoint());
	}

	public void testGetDeltaWithDefaultValues() {
		// No sizes are set, so every delta is 0.
		FSCapacityInfo delta = info.getDelta(mountpoint);

		assertEquals(0, delta.getTotalSize());
		assertEquals(0, delta.getSpaceUsed());
		assertEquals(0, delta.getSpaceAvailable());
		assertEquals(0, delta.getPercentUsed());
		assertEquals(mountpoint, delta.getMountpoint());

	}

	public void testGetDeltaWithMissingInfo() {
		// A fresh object with no lists makes both lookups fall back to zero entries named after
		// the requested mount.
		info = new FSCapacityGrowthInfo();
		FSCapacityInfo delta = info.getDelta(mountpoint);

		assertEquals(0, delta.getTotalSize());
		assertEquals(0, delta.getSpaceUsed());
		assertEquals(0, delta.getSpaceAvailable());
		assertEquals(0, delta.getPercentUsed());
		assertEquals(mountpoint, delta.getMountpoint());

	}

	public void testGetStartTotal() {
		infoItem.setTotalSize(10);
		infoItem2.setTotalSize(20);

		infoItem.setSpaceUsed(2);
		infoItem2.setSpaceUsed(1);

		infoItem.setSpaceAvailable(5);
		infoItem2.setSpaceAvailable(6);

		// Both end entries are at 0%, which passes threshold 0, so both mounts are summed: 30, 3
		// and 11, and 3 of 30 gives 10%.
		FSCapacityInfo totalInfo = info.getStartTotal();
		assertEquals(FSCapacityGrowthInfo.totalName, totalInfo.getMountpoint());
		assertEquals(30, totalInfo.getTotalSize());
		assertEquals(3, totalInfo.getSpaceUsed());
		assertEquals(11, totalInfo.getSpaceAvailable());
		assertEquals(10, totalInfo.getPercentUsed());

	}

	public void testGetMountpointsWithThresholdSetTo100() {
		endInfo.setOverridePercentUsed(10);
		endInfo2.setOverridePercentUsed(20);
		info.setThreshold(100);
		// 100 with no filter takes the unfiltered path.
		List<String> list = info.getMountpoints();
		assertEquals(2, list.size());

	}

	public void testGetMountpointsWithThresholdSetToZero() {
		endInfo.setOverridePercentUsed(10);
		endInfo2.setOverridePercentUsed(20);
		info.setThreshold(0);
		List<String> list = info.getMountpoints();
		// Both end percents exceed 0, so nothing remains.
		assertEquals(0, list.size());

	}

	public void testGetMountpointsWithThresholdSetTo15() {
		endInfo.setOverridePercentUsed(10);
		endInfo2.setOverridePercentUsed(20);
		info.setThreshold(15);
		List<String> list = info.getMountpoints();
		assertEquals(1, list.size());
		assertEquals(endInfo.getMountpoint(), list.get(0));

	}

	public void testGetMountpointsWithFilterSet() {
		// anotherMount matches the filter and is dropped; testMount is at 0%, which is within 100.
		info.setRegexpFilter("another.*");
		info.setThreshold(100);
		List<String> list = info.getMountpoints();
		assertEquals(mountpoint, list.get(0));
		assertEquals(1, list.size());

	}
}
