/*
 * Queries performance data for one managed object and folds it into one aggregate metric per
 * counter id through VmwareAggregatingMetricConverter.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfEntityMetricCSV;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VmwareDeepMetricsCollector extends EsxDataCollector {

	public List<EsxDataMetric> retrieveMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metricsToGet) {
		List<EsxDataMetric> metricsToRetrieve = getMetricsLoadedWithMetricIds(metricsToGet);
        // When getMetricsLoadedWithMetricIds returns nothing, the query is skipped entirely and an
        // immutable empty list is returned.
        if (metricsToRetrieve.isEmpty()) {
            return Collections.emptyList();
        }
		PerfEntityMetricCSV theirMetrics = queryForPerfData(mor, metricsToRetrieve);

		return convertToOurMetrics(metricsToRetrieve, theirMetrics);
	}

    private List<EsxDataMetric> convertToOurMetrics(List<EsxDataMetric> metricList, PerfEntityMetricCSV perfEntityMetric) {
        // The converter's only state is its static predicates, so a new instance per call carries
        // nothing between calls.
        VmwareAggregatingMetricConverter convertor = new VmwareAggregatingMetricConverter();

		return convertor.convert(perfEntityMetric, metricList);
	}
}
