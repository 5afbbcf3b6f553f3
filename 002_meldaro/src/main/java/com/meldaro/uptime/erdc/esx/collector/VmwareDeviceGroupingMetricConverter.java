/*
 * Turns a performance CSV response into per-device metrics grouped by instance name. For each
 * returned series it finds the first requested metric with the same counter id and copies it. The
 * copy gets the series id and the series' latest value from LatestPerfMetricsSeriesCsvExtractor,
 * and is added to an EsxDeviceInstanceCollection under the series instance name.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricSeries;
import com.vmware.vim25.PerfMetricSeriesCSV;

import java.util.Collection;

public class VmwareDeviceGroupingMetricConverter {

    public EsxDeviceInstanceCollection convert(
            PerfEntityMetricCSV instanceBase, Collection<EsxDataMetric> metricList) {
        EsxDeviceInstanceCollection devices = new EsxDeviceInstanceCollection();

        // A missing response, or one with no series, yields an empty collection.
        if (instanceBase == null || instanceBase.getValue() == null) {
            return devices;
		}

        PerfMetricSeriesCSV[] seriesArray = instanceBase.getValue();
        for (PerfMetricSeries series : seriesArray) {
            PerfMetricId id = series.getId();
            EsxDataMetric metric = findMetricById(metricList, id);

            // Series whose counter id matches no requested metric are dropped.
            if (metric != null) {
                metric.setPerfMetricId(id);
                metric.setValue(getLatestValue(series));
                String instanceName = id.getInstance();
                devices.add(instanceName, metric);
            }
        }

        return devices;
    }

    private Long getLatestValue(PerfMetricSeries metricSeries) {
        LatestPerfMetricsSeriesCsvExtractor extractor = new LatestPerfMetricsSeriesCsvExtractor();

        return extractor.extractValue(metricSeries);
    }

    private EsxDataMetric findMetricById(Collection<EsxDataMetric> metrics, PerfMetricId perfMetricId) {
        int counterId = perfMetricId.getCounterId();

        for (EsxDataMetric metric : metrics) {
			int metricCounterId = metric.getPerfMetricId().getCounterId();

			if (metricCounterId == counterId) {
                // Returning a copy lets each series set its own id and value without altering the
                // entries in metricList.
                return metric.getCopy();
			}
		}

        return null;
    }
}
