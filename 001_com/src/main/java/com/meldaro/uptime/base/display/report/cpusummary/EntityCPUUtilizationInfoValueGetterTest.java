/*
 * Each test puts one value into a fresh StatisticPoints, attaches it as the CPU, memory or
 * page-scan data, and asks the getter for the matching "<prefix><Suffix>" name. Together they
 * cover all three prefixes on CPU data and the minimum prefix on memory and page-scan data.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import junit.framework.TestCase;

public class EntityCPUUtilizationInfoValueGetterTest extends TestCase {

    private EntityCPUUtilizationInfoValueGetter getter;
    private EntityCPUUtilizationInfo info;
    private StatisticPoints stats;

    @Override
    protected void setUp() throws Exception {
        // The getter keeps a reference to this info, so data attached after the getter is built is
        // still seen by getValue.
        info = new EntityCPUUtilizationInfo();
        getter = new EntityCPUUtilizationInfoValueGetter(info);
        stats = new StatisticPoints();
    }

    public void testGetAverageCpu() {
        Integer value = 1;

        stats.setAverage(value);
        info.setCpuData(stats);

        // "averageCpu" selects the CPU data by suffix and then its average by prefix.
        assertEquals(value, getter.getValue("averageCpu"));
    }

    public void testGetMaximumCpu() {
        Integer value = 1;

        stats.setMaximum(value);
        info.setCpuData(stats);

        assertEquals(value, getter.getValue("maximumCpu"));
    }

    public void testGetMinimumCpu() {
        Integer value = 1;

        stats.setMinimum(value);
        info.setCpuData(stats);

        assertEquals(value, getter.getValue("minimumCpu"));
    }

    public void testGetMinimumMemory() {
        Integer value = 1;

        stats.setMinimum(value);
        info.setMemoryData(stats);

        assertEquals(value, getter.getValue("minimumMemory"));
    }

    public void testGetMinimumPageScan() {
        Integer value = 1;

        stats.setMinimum(value);
        info.setPageScanData(stats);

        assertEquals(value, getter.getValue("minimumPageScan"));
    }

}
