/*
 * Checks that DatastoreFileTypePopulator routes each file category's DiskUsed value to the
 * matching DatastorePerformance getter. Metrics are registered under each category's instance
 * name.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import junit.framework.TestCase;

public class DatastoreFileTypePopulatorTest extends TestCase {
	/**
	 * JUnit 3 creates a new test instance for each test method, so these fields start empty in
	 * every test.
	 */
	private DatastorePerformance performance = new DatastorePerformance();
	private EsxDeviceInstanceCollection deviceCollection = new EsxDeviceInstanceCollection();
	
	/**
	 * Only the OtherVm instance is registered. The other categories are set to 0 but are not
	 * checked here.
	 */
	public void testOtherVirtualMachineDiskUsage() {
		Long value = 12L;
		addMetric(DatastoreFileType.OtherVm, getDiskUsedMetric(value));
		populate();
		assertEquals(value, performance.getUsageOtherVirtualMachine());
	}
	
	public void testSnapshotDiskUsage() {
		Long value = 14L;
		addMetric(DatastoreFileType.Snapshot, getDiskUsedMetric(value));
		populate();
		assertEquals(value, performance.getUsageSnapshot());
	}
	
	/**
	 * Each category gets a distinct value from 1 to 4, so a mix-up between categories shows as a
	 * mismatch.
	 */
	public void testAllDiskUsageTypes() {
		Long diskVmUsage = 1L;
		Long snapshotUsage = 2L;
		Long swapUsage = 3L;
		Long otherVmUsage = 4L;
		
		addMetric(DatastoreFileType.Disk, getDiskUsedMetric(diskVmUsage));
		addMetric(DatastoreFileType.Snapshot, getDiskUsedMetric(snapshotUsage));
		addMetric(DatastoreFileType.Swap, getDiskUsedMetric(swapUsage));
		addMetric(DatastoreFileType.OtherVm, getDiskUsedMetric(otherVmUsage));
		
		populate();
		
		assertEquals(diskVmUsage, performance.getUsageVirtualMachineDisk());
		assertEquals(snapshotUsage, performance.getUsageSnapshot());
		assertEquals(swapUsage, performance.getUsageSwap());
		assertEquals(otherVmUsage, performance.getUsageOtherVirtualMachine());
	}

	private EsxDataMetric getDiskUsedMetric(Long value) {
		EsxDataMetric metric = new DiskUsed();
		metric.addValue(value);
		return metric;
	}

	/**
	 * Keys the metric by the same vmwareInstanceName that the populator looks up.
	 */
	private void addMetric(DatastoreFileType fileType, EsxDataMetric metric) {
		deviceCollection.add(fileType.vmwareInstanceName, metric);
	}
	
	private void populate() {
		DatastoreFileTypePopulator populator = new DatastoreFileTypePopulator();
		populator.populate(performance, deviceCollection);
	}
}
