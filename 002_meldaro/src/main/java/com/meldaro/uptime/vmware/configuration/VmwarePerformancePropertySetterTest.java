/*
 * Checks that VmwarePropertySetter copies retrieved vCenter values onto a performance aggregate
 * through the aggregate metadata, including conversion of memory fields to kilobytes.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.performance.HostSystemAggregateMetaData;
import com.meldaro.uptime.vmware.performance.ResourcePoolAggregateMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import junit.framework.TestCase;

public class VmwarePerformancePropertySetterTest extends TestCase {

    private VmwarePropertySetter setter;
    private RetrievedProperties properties;

    @Override
    protected void setUp() throws Exception {
        // Every test starts from the same quick-stats values; properties the chosen metadata does
        // not register are skipped by the setter.
        properties = new RetrievedProperties();
        properties.add("summary.quickStats.overallCpuUsage", 99);
        properties.add("summary.quickStats.balloonedMemory", 1);
        properties.add("summary.quickStats.privateMemory", 2);
        properties.add("summary.quickStats.sharedMemory", 3);
        properties.add("summary.quickStats.swappedMemory", 4);
    }

    public void testKbFieldFromBytesValue() {
        // 1024 bytes of host memory must come out as 1 KB in memoryTotal.
        addProperty("hardware.memorySize", 1024);

        HostSystemAggregateMetaData metaData = new HostSystemAggregateMetaData();
        VmwarePerformanceAggregate aggregate = createAggregate(metaData);

        assertFieldInKiloBytes(1, aggregate.getMemoryTotal());
    }

    public void testPlainAggregateField() {
        addProperty("config.cpuAllocation.reservation", 99);

        VmwarePropertyMetaData metaData = new ResourcePoolAggregateMetaData();
        VmwarePerformanceAggregate aggregate = createAggregate(metaData);

        // The reservation value 99 passes through unchanged as a Long.
        assertEquals(Long.valueOf(99), aggregate.getCpuReservation());
    }

    public void testKbFieldsFromMbValues() {
        // A reservation of 1 MB must come out as 1024 KB.
        addProperty("config.memoryAllocation.reservation", 1);

        VmwarePropertyMetaData metaData = new ResourcePoolAggregateMetaData();
        VmwarePerformanceAggregate aggregate = createAggregate(metaData);

        assertFieldInKiloBytes(1024, aggregate.getMemoryReservation());
    }

    private void addProperty(String propertyPath, int value) {
        properties.add(propertyPath, value);
    }

    /**
     * Builds a fresh aggregate and setter on each call, then applies all properties gathered so
     * far in one updateFrom pass.
     */
    private VmwarePerformanceAggregate createAggregate(VmwarePropertyMetaData metaData) {
        VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();

        setter = new VmwarePropertySetter(aggregate, metaData);
        setter.updateFrom(properties);

        return aggregate;
    }

    private void assertFieldInKiloBytes(int expectedKb, Long fieldValue) {
        // Compares as int; a null field fails here with NullPointerException rather than an
        // assertion message.
        assertEquals(expectedKb, fieldValue.intValue());
    }

}
