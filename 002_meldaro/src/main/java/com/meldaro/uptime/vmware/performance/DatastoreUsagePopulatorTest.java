/*
 * Tests how datastore usage is derived from ESX disk-used metrics. Each test loads DiskUsed
 * metrics into a device collection, runs the file-type and usage populators over it, and asserts
 * on the DatastorePerformance they fill. The overall figure is added without a file type, and
 * per-type figures are added under each DatastoreFileType's vmwareInstanceName.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import junit.framework.TestCase;

public class DatastoreUsagePopulatorTest extends TestCase {

    /**
     * JUnit 3 builds a fresh TestCase instance for each test method, so these two objects start
     * empty in every test.
     */
    private final DatastorePerformance performance = new DatastorePerformance();
    private final EsxDeviceInstanceCollection deviceCollection = new EsxDeviceInstanceCollection();

    public void testOverallUsageOnly() {
        Long value = 12L;
        addAggregateMetric(getDiskUsage(value));

        populate();

        assertEquals(value, performance.getUsageTotal());
    }

    public void testOtherFileUsage() {
        long diskUsage = 1;
        long snapShotUsage = 2;

        long overallUsage = 12;
        addAggregateMetric(getDiskUsage(overallUsage));

        addMetric(DatastoreFileType.Disk, getDiskUsage(diskUsage));
        addMetric(DatastoreFileType.Snapshot, getDiskUsage(snapShotUsage));
        populate();

        // 12 total minus 1 for Disk minus 2 for Snapshot gives 9 as the expected other usage.
        Long expectedOtherUsage = overallUsage - diskUsage - snapShotUsage;
        assertEquals(expectedOtherUsage, performance.getUsageOther());
    }

    /**
     * Wraps the given value in a DiskUsed metric through addValue, so the same helper serves both
     * the overall figure and the per-type figures.
     */
    private EsxDataMetric getDiskUsage(Long value) {
        EsxDataMetric metric = new DiskUsed();
        metric.addValue(value);
        return metric;
    }

    private void addAggregateMetric(EsxDataMetric metric) {
        deviceCollection.add("", metric);
    }

    private void addMetric(DatastoreFileType fileType, EsxDataMetric metric) {
        deviceCollection.add(fileType.vmwareInstanceName, metric);
    }

    /**
     * File-type population runs before usage population, and both write into the same performance
     * object from the same collection.
     */
    private void populate() {
        DatastoreFileTypePopulator fileTypePopulator = new DatastoreFileTypePopulator();
        fileTypePopulator.populate(performance, deviceCollection);

        DatastoreUsagePopulator populator = new DatastoreUsagePopulator();
        populator.populate(performance, deviceCollection);
    }
}
