/*
 * Checks that an EsxDeviceInstance keeps distinct metrics apart and drops a second metric carrying
 * the same path.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.CpuPercentUsage;
import com.meldaro.uptime.erdc.esx.metrics.CpuUsedTime;

import junit.framework.TestCase;

public class EsxDeviceInstanceTest extends TestCase {
    public void testUniqueInstanceMetrics(){
        EsxDeviceInstance instance = new EsxDeviceInstance();

        instance.associateMetric(new CpuUsedTime());
        instance.associateMetric(new CpuPercentUsage());

        assertEquals(2, instance.getAssociatedMetrics().size());
    }

    public void testAddingDuplicateInstanceMetricIsIgnored(){
        EsxDeviceInstance instance = new EsxDeviceInstance();

        instance.associateMetric(new CpuUsedTime());
        // Two separate CpuUsedTime objects are used, so the expected count of one rests on
        // matching paths, not on the same object reference.
        instance.associateMetric(new CpuUsedTime());

        assertEquals(1, instance.getAssociatedMetrics().size());
    }
}
