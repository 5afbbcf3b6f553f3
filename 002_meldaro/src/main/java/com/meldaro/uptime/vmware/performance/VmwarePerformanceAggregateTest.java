/*
 * JUnit 3 tests for VmwarePerformanceAggregate.addChildAggregate, covering plain field summing,
 * nulls on either side and a null child.
 */
package com.meldaro.uptime.vmware.performance;

import junit.framework.TestCase;

public class VmwarePerformanceAggregateTest extends TestCase {

    private VmwarePerformanceAggregate target;

    @Override
    protected void setUp() throws Exception {

        // Every metric except memoryUsage starts at 1, so each expected sum below is the child's
        // value plus one, e.g. cpuTotal 1 + 2 = 3.
        target = new VmwarePerformanceAggregate();

        target.setCpuReservation(1L);
        target.setCpuTotal(1L);
        target.setCpuUsage(1L);
        target.setDiskUsage(1L);
        target.setMemoryReservation(1L);
        target.setMemoryTotal(1L);
        target.setNetworkUsage(1L);
    }

    public void testFieldsGetSummed() {
        VmwarePerformanceAggregate child = new VmwarePerformanceAggregate();

        child.setCpuReservation(1L);
        child.setCpuTotal(2L);
        child.setCpuUsage(3L);
        child.setDiskUsage(4L);
        child.setMemoryReservation(5L);
        child.setMemoryTotal(6L);
        child.setNetworkUsage(7L);

        target.addChildAggregate(child);

        assertEquals(Long.valueOf(2L), target.getCpuReservation());
        assertEquals(Long.valueOf(3L), target.getCpuTotal());
        assertEquals(Long.valueOf(4L), target.getCpuUsage());
        assertEquals(Long.valueOf(5L), target.getDiskUsage());
        assertEquals(Long.valueOf(6L), target.getMemoryReservation());
        assertEquals(Long.valueOf(7L), target.getMemoryTotal());
        assertEquals(Long.valueOf(8L), target.getNetworkUsage());

    }

    /**
     * The same child is added twice. The first add leaves cpuReservation at 1 because the child's
     * value is null. The second add shows that a null target takes the child's 30.
     */
    public void testDontSumNulls() {

        VmwarePerformanceAggregate child = new VmwarePerformanceAggregate();

        child.setCpuReservation(null);
        target.addChildAggregate(child);

        assertEquals(Long.valueOf(1L), target.getCpuReservation());


        target.setDiskUsage(null);
        child.setDiskUsage(30L);

        target.addChildAggregate(child);

        assertEquals(Long.valueOf(30L), target.getDiskUsage());
    }

    /**
     * A null child must return early and leave the setUp values untouched.
     */
    public void testAddNullChildAggregateDoesNothing() {

        target.addChildAggregate(null);
        assertEquals(Long.valueOf(1L), target.getCpuReservation());
    }
}
