/*
 * Compares disks against a baseline "disk2" at 50; a negative result means the disk sorts before
 * the baseline.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device;

import junit.framework.TestCase;

public class DeviceMetricComparatorTest extends TestCase {

    private DeviceMetricComparator comparator;
    private SingleDeviceValue baslineDisk;

    @Override
    protected void setUp() throws Exception {
        comparator = new DeviceMetricComparator();
        baslineDisk = getDiskMetric("disk2", 50);
    }

    public void testSame() {
        assertSame("disk2", 50);
    }

    public void testGreater() {
        // A smaller value sorts after the baseline, because larger values come first.
        assertGreaterThan("disk3", 30);
    }

    public void testLess() {
        // 70 outranks 50, so disk1 comes first.
        assertLessThan("disk1", 70);
    }

    public void testSameValueDifferentDisk() {
        // On a tie the name decides: "disk1" precedes "disk2" and "disk3" follows it.
        assertLessThan("disk1", 50);
        assertGreaterThan("disk3", 50);
    }


    public void testSameValueCaseInsensitive() {
        // Case is ignored, so "DiSk2" at 50 equals the baseline.
        assertSame("DiSk2", 50);
    }

    /**
     * Overloads TestCase.assertSame; a call passing a String and an int picks this version,
     * because widening int to double is preferred over boxing.
     */
    private void assertSame(String diskName, double diskValue) {
        SingleDeviceValue disk = getDiskMetric(diskName, diskValue);
        assertEquals(0, comparator.compare(disk, baslineDisk));
    }

    private void assertLessThan(String diskName, double diskValue) {
        SingleDeviceValue disk = getDiskMetric(diskName, diskValue);
        assertTrue(comparator.compare(disk, baslineDisk) < 0);
    }

    private void assertGreaterThan(String diskName, double diskValue) {
        SingleDeviceValue disk = getDiskMetric(diskName, diskValue);
        assertTrue(comparator.compare(disk, baslineDisk) > 0);
    }

    private SingleDeviceValue getDiskMetric(String name, double value) {
        return new SingleDeviceValue(name, value);
    }
}
