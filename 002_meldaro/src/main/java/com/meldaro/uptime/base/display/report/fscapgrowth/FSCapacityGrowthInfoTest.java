/*
 * Unit tests for FSCapacityGrowthInfo, built around two mount names, each with a start and an end
 * CapacityInfo registered in setUp. The tests change sizes and overrides on those same objects
 * after registration. This takes effect because the maps store the objects passed in, as the
 * assertSame checks confirm.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class FSCapacityGrowthInfoTest extends TestCase {

    private FSCapacityGrowthInfo info;
    private CapacityInfo infoItem;
    private String mountpoint = "testMount";
    private List<CapacityInfo> startInfoList;
    private CapacityInfo endInfo;
    private List<CapacityInfo> endInfoList;
    private CapacityInfo infoItem2;
    private CapacityInfo endInfo2;
    private String mountpoint2 = "anotherMount";

    @Override
    protected void setUp() throws Exception {
        info = new FSCapacityGrowthInfo();

        startInfoList = new ArrayList<CapacityInfo>();

        infoItem = new CapacityInfo();
        infoItem.setName(mountpoint);
        infoItem2 = new CapacityInfo();
        infoItem2.setName(mountpoint2);

        endInfo = new CapacityInfo();
        endInfo.setName(mountpoint);

        endInfo2 = new CapacityInfo();
        endInfo2.setName(mountpoint2);

        endInfoList = new ArrayList<CapacityInfo>();
        endInfoList.add(endInfo);
        endInfoList.add(endInfo2);

        startInfoList.add(infoItem);
        startInfoList.add(infoItem2);
        
        // Registering here means getNames lists testMount first, because it comes first in the
        // start list.
        initializeLists();
    }

    private void initializeLists() {
        info.setStartInfoList(startInfoList);
        info.setEndInfoList(endInfoList);
    }

    public void testSetStartInfoList() {
        assertEquals(mountpoint, info.getNames().get(0));
        assertSame(infoItem, info.getStartCapacity(mountpoint));
    }

    public void testSetEndInfoList() {
        assertEquals(mountpoint, info.getNames().get(0));
        assertSame(endInfo, info.getEndInfo(mountpoint));
    }

    public void testGetDelta() {
        infoItem.setTotalSize(20);
        endInfo.setTotalSize(30);

        infoItem.setSpaceUsed(4);
        endInfo.setSpaceUsed(6);

        infoItem.setSpaceAvailable(7);
        endInfo.setSpaceAvailable(10);

        CapacityInfo delta = info.getDelta(mountpoint);
        assertEquals(10, delta.getTotalSize());
        assertEquals(2, delta.getSpaceUsed());
        assertEquals(3, delta.getSpaceAvailable());
        // Start percent is 4 * 100 / 20 = 20 and end percent is 6 * 100 / 30 = 20, so the percent
        // delta is 0.
        assertEquals(0, delta.getPercentUsed());
        assertEquals(mountpoint, delta.getName());
    }

    public void testGetDeltaWithNegativeValues() {
        infoItem.setTotalSize(30);
        endInfo.setTotalSize(20);

        infoItem.setSpaceUsed(6);
        endInfo.setSpaceUsed(4);

        infoItem.setSpaceAvailable(10);
        endInfo.setSpaceAvailable(7);

        CapacityInfo delta = info.getDelta(mountpoint);
        assertEquals(-10, delta.getTotalSize());
        assertEquals(-2, delta.getSpaceUsed());
        assertEquals(-3, delta.getSpaceAvailable());
        // Start is 6 * 100 / 30 = 20 and end is 4 * 100 / 20 = 20, so the percent delta stays 0
        // even though every size shrinks.
        assertEquals(0, delta.getPercentUsed());
        assertEquals(mountpoint, delta.getName());
    }

    public void testGetDeltaWithDefaultValues() {
        // All registered samples are still zero, and the zero-total guard keeps each percent at 0.
        CapacityInfo delta = info.getDelta(mountpoint);
        assertEquals(0, delta.getTotalSize());
        assertEquals(0, delta.getSpaceUsed());
        assertEquals(0, delta.getSpaceAvailable());
        assertEquals(0, delta.getPercentUsed());
        assertEquals(mountpoint, delta.getName());
    }

    public void testGetDeltaWithMissingInfo() {
        // A fresh object has no samples, so both sides come from lookupInMap's zero-valued
        // placeholders.
        info = new FSCapacityGrowthInfo();
        CapacityInfo delta = info.getDelta(mountpoint);
        assertEquals(0, delta.getTotalSize());
        assertEquals(0, delta.getSpaceUsed());
        assertEquals(0, delta.getSpaceAvailable());
        assertEquals(0, delta.getPercentUsed());
        assertEquals(mountpoint, delta.getName());
    }

    public void testGetStartTotal() {
        infoItem.setTotalSize(10);
        infoItem2.setTotalSize(20);

        infoItem.setSpaceUsed(2);
        infoItem2.setSpaceUsed(1);

        infoItem.setSpaceAvailable(5);
        infoItem2.setSpaceAvailable(6);

        // Threshold is still the default 0, so the unfiltered path is not taken. Both end samples
        // are all zero, read 0 percent and pass, so both names are summed.
        CapacityInfo totalInfo = info.getStartTotal();

        assertEquals(FSCapacityGrowthInfo.totalName, totalInfo.getName());
        assertEquals(30, totalInfo.getTotalSize());
        assertEquals(3, totalInfo.getSpaceUsed());
        assertEquals(11, totalInfo.getSpaceAvailable());
        // The percent comes from the summed sizes: 3 * 100 / 30 = 10.
        assertEquals(10, totalInfo.getPercentUsed());
    }


    public void testGetMountpointsWithThresholdSetTo100() {
        endInfo.setOverridePercentUsed(10);
        endInfo2.setOverridePercentUsed(20);
        info.setThreshold(100);
        List<String> list = info.getNames();
        // Threshold 100 with no filter returns every name without checking the overrides.
        assertEquals(2, list.size());
    }


    public void testGetMountpointsWithThresholdSetToZero() {
        endInfo.setOverridePercentUsed(10);
        endInfo2.setOverridePercentUsed(20);
        info.setThreshold(0);
        List<String> list = info.getNames();
        // Both overrides, 10 and 20, exceed 0, so neither name passes.
        assertEquals(0, list.size());
    }

    public void testGetMountpointsWithThresholdSetTo15() {
        endInfo.setOverridePercentUsed(10);
        endInfo2.setOverridePercentUsed(20);
        info.setThreshold(15);
        List<String> list = info.getNames();
        // Only the end sample at 10 percent is at or below 15.
        assertEquals(1, list.size());
        assertEquals(endInfo.getName(), list.get(0));
    }

    public void testGetMountpointsWithFilterSet() {
        // The pattern matches all of anotherMount, so that name is excluded. The end samples read
        // 0 percent and pass the threshold.
        info.setRegexpFilter("another.*");
        info.setThreshold(100);
        List<String> list = info.getNames();
        assertEquals(mountpoint, list.get(0));
        assertEquals(1, list.size());
    }

    public void testFilterKeepsNameWithNoEndSample() {
        FSCapacityGrowthInfo startOnly = new FSCapacityGrowthInfo();
        startOnly.setStartInfoList(startInfoList);
        // With no end samples, testMount's end info is a zero placeholder at 0 percent, so only
        // the filter removes anotherMount.
        startOnly.setEndInfoList(new ArrayList<CapacityInfo>());
        startOnly.setRegexpFilter("another.*");
        startOnly.setThreshold(100);
        List<String> list = startOnly.getNames();
        assertEquals(1, list.size());
        assertEquals(mountpoint, list.get(0));
    }

}
