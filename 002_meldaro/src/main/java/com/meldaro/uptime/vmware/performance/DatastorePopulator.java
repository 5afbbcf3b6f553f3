/*
 * Base for populators that copy values from raw datastore performance instances into a
 * DatastorePerformance. Subclasses implement populate and call getMetricValue to read one counter
 * from a device instance.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

public abstract class DatastorePopulator {

    public abstract void populate(DatastorePerformance result,
            EsxDeviceInstanceCollection rawMetrics);

    /**
     * Returns the value of the first associated metric whose counter name and group name both
     * equal those of metricToFind. Returns null when nothing matches or when the matching metric
     * has no value.
     */
    protected Long getMetricValue(EsxDeviceInstance instance,
            EsxDataMetric metricToFind) {

        for (EsxDataMetric esxDataMetric : instance.getAssociatedMetrics()) {
            if(metricsMatch(metricToFind, esxDataMetric)){
                return getValueAsLong(esxDataMetric);
            }
        }
        return null;
    }

    private Long getValueAsLong(EsxDataMetric esxDataMetric) {
        Number value = esxDataMetric.getValue();
        if (value != null) {
            // longValue drops any fractional part, so a value of 12.9 is stored as 12.
            return value.longValue();
        }
        return null;
    }

    private boolean metricsMatch(EsxDataMetric diskUsedMetric,
            EsxDataMetric esxDataMetric) {
        return counterNamesEqual(diskUsedMetric, esxDataMetric)
                && groupNamesEqual(diskUsedMetric, esxDataMetric);
    }

    private boolean groupNamesEqual(EsxDataMetric diskUsedMetric,
            EsxDataMetric esxDataMetric) {
        return diskUsedMetric.getGroupName().equals(esxDataMetric.getGroupName());
    }

    private boolean counterNamesEqual(EsxDataMetric diskUsedMetric,
            EsxDataMetric esxDataMetric) {
        return diskUsedMetric.getCounterName().equals(esxDataMetric.getCounterName());
    }

}
