/*
 * Fills a datastore's usage for each file category from the DiskUsed metric of the device instance
 * named after that category.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsed;

public class DatastoreFileTypePopulator extends DatastorePopulator {

	@Override
	public void populate(DatastorePerformance result, EsxDeviceInstanceCollection rawMetrics) {
		for (DatastoreFileType fileType : DatastoreFileType.values()) {
			EsxDeviceInstance instance = rawMetrics.getDeviceInstance(fileType.vmwareInstanceName);
			// A category with no instance is recorded as 0 rather than left unset, so every
			// DatastoreFileType value gets a usage.
			Long usedMetricValue = 0L;
			if (instance != null) {
				usedMetricValue = getDiskUsedValue(instance);
			}
			result.setFileUsage(fileType, usedMetricValue);
		}
	}

	private Long getDiskUsedValue(EsxDeviceInstance instance) {
		DiskUsed diskUsedMetric = new DiskUsed();
		return getMetricValue(instance, diskUsedMetric);
	}
}
