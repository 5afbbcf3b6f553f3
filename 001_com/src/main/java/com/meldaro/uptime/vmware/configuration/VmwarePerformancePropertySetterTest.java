/*
 * Checks that VmwarePropertySetter fills a ResourcePoolPerformance from retrieved VMware values in
 * the expected units. setUp builds one RetrievedProperties set before each test. Each test makes a
 * new performance object, wraps it in a setter, applies the whole set and checks one group of
 * fields. Memory used is expected to be divided by 1024, CPU used to pass through unchanged, and
 * the quick-stats memory fields to be multiplied by 1024.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformance;

import junit.framework.TestCase;

public class VmwarePerformancePropertySetterTest extends TestCase {
    private VmwarePropertySetter setter;
    private RetrievedProperties properties;

    @Override
    protected void setUp() throws Exception {
        properties = new RetrievedProperties();
        properties.add("runtime.cpu.overallUsage", 99);
        // testKbFieldFromBytesValue expects this 1024 to come back as 1 in getMemoryUsed, that is,
        // divided by 1024.
        properties.add("runtime.memory.overallUsage", 1024);
        // any value below becomes Mb
        properties.add("summary.quickStats.balloonedMemory", 1);
        properties.add("summary.quickStats.privateMemory", 2);
        properties.add("summary.quickStats.sharedMemory", 3);
        properties.add("summary.quickStats.swappedMemory", 4);
    }

    public void testKbFieldFromBytesValue() {
        ResourcePoolPerformance resourcePoolPerformance = new ResourcePoolPerformance();
        setter = new VmwarePropertySetter(resourcePoolPerformance);
        setter.updateFrom(properties);
        assertFieldInKiloBytes(1l, resourcePoolPerformance.getMemoryUsed());
    }

    public void testPlainAggregateField() {
        ResourcePoolPerformance resourcePoolPerformance = new ResourcePoolPerformance();
        setter = new VmwarePropertySetter(resourcePoolPerformance);
        setter.updateFrom(properties);
        // No unit change applies here: the 99 was added as an Integer but must arrive as Long 99.
        assertEquals(new Long(99l), resourcePoolPerformance.getCpuUsed());
    }
    
    private void assertFieldInKiloBytes(Long expectedKiloBytes, Long fieldValue) {
        assertEquals(expectedKiloBytes, fieldValue);
    }
    
    public void testKbFieldsFromMbValues() {
        ResourcePoolPerformance resourcePoolPerformance = new ResourcePoolPerformance();
        setter = new VmwarePropertySetter(resourcePoolPerformance);
        setter.updateFrom(properties);
        // The raw values 1 to 4 from setUp are expected as 1024, 2048, 3072 and 4096.
        assertFieldInMegaBytes(1, resourcePoolPerformance.getBalloonedMemory());
        assertFieldInMegaBytes(2, resourcePoolPerformance.getPrivateMemory());
        assertFieldInMegaBytes(3, resourcePoolPerformance.getSharedMemory());
        assertFieldInMegaBytes(4, resourcePoolPerformance.getSwappedMemory());
    }

    private void assertFieldInMegaBytes(int megaBytes, Long fieldValue) { 
        // megaBytes * 1024 is computed as an int and then boxed to Long, so 3 becomes 3072.
        assertEquals(new Long(megaBytes * 1024), fieldValue);
    }

}
