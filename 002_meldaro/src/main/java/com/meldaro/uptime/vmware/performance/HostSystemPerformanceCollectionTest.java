/*
 * Checks how HostSystemPerformance reports completeness. Each test starts from a fresh instance
 * with every part unset and inspects the message built by getMissingMetrics.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.Collections;

import junit.framework.TestCase;

public class HostSystemPerformanceCollectionTest extends TestCase {

    private HostSystemPerformance performance;

    @Override
    protected void setUp() throws Exception {
        performance = new HostSystemPerformance(new HostSystem());
    }

    /**
     * Fills the parts one at a time in the same order getMissingMetrics checks them, so each step
     * drops the first name from the list. Once diskRate is set the message is null, meaning
     * nothing is reported missing.
     */
    public void testLimitedMetrics() {
        assertTrue(performance.hasNoMetrics());
        assertMissingMetricsMessage("Collection of virtual machine power states, basic cpu/memory, power state, memory, detailed memory, disk rate failed");

        performance.setVmPowerTally(new VirtualMachinePowerStateTally());
        assertFalse(performance.hasNoMetrics());
        assertMissingMetricsMessage("Collection of basic cpu/memory, power state, memory, detailed memory, disk rate failed");

        performance.setAggregate(new VmwarePerformanceAggregate());
        assertMissingMetricsMessage("Collection of power state, memory, detailed memory, disk rate failed");

        performance.setPowerStateCounts(new HostSystemPowerStateTally());
        assertMissingMetricsMessage("Collection of memory, detailed memory, disk rate failed");

        performance.setMemory(new VmwarePerformanceMemory());
        assertMissingMetricsMessage("Collection of detailed memory, disk rate failed");

        performance.setAdvancedMemory(new VmwarePerformanceAdvancedMemory());
        assertMissingMetricsMessage("Collection of disk rate failed");

        performance.setDiskRate(new VmwareDiskRate());
        assertMissingMetricsMessage(null);

    }

    /**
     * The per-VM result list, whether null or empty, does not decide the average vm cpu entry;
     * only the powered-on count does, with 1 adding it and 0 removing it.
     */
    public void testSkipAlertingOnVmPerformanceWhenNoChildren() {
        performance.setPoweredOnVmCount(1);
        performance.setChildrenVmPerformance(null);
        String noMetricsIncludingVms = "Collection of virtual machine power states, basic cpu/memory, power state, memory, detailed memory, disk rate, average vm cpu failed";
        assertMissingMetricsMessage(noMetricsIncludingVms);

        performance.setChildrenVmPerformance(Collections.<VirtualMachinePerformance>emptySet());
        assertMissingMetricsMessage(noMetricsIncludingVms);

        performance.setPoweredOnVmCount(0);
        assertMissingMetricsMessage("Collection of virtual machine power states, basic cpu/memory, power state, memory, detailed memory, disk rate failed");
    }

    /**
     * Compares the whole message, so both the names and their comma-separated order inside
     * "Collection of ... failed" must match.
     */
    private void assertMissingMetricsMessage(String expected) {
        MissingMetrics missingMetrics = performance.getMissingMetrics();
        assertEquals(expected, missingMetrics.getMessage());
    }

}
