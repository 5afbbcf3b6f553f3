/*
 * Retrieves only the aggregate (whole-entity) values of the requested ESX metrics for one managed
 * object. retrieveAggregateMetrics resolves counter ids through the inherited EsxDataCollector
 * helpers and keeps only aggregate metric ids. It queries the performance data, groups it into
 * device instances with VmwareDeviceGroupingMetricConverter, and returns the aggregate instance.
 * The communicator must be set in the constructor before any query.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxDataCollector;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstanceCollection;
import com.meldaro.uptime.erdc.esx.collector.VmwareDeviceGroupingMetricConverter;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfEntityMetricCSV;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VmwareAggregateOnlyMetricsCollector extends EsxDataCollector {

    public VmwareAggregateOnlyMetricsCollector(EsxCommunicator communicator) {
        setCommunicator(communicator);
    }

    /**
     * The three steps run in a fixed order, because the query needs the counter-id-loaded metrics
     * and the conversion needs both the metric list and the raw CSV result.
     */
    public EsxDeviceInstance retrieveAggregateMetrics(ManagedObjectReference mor,
                                                      Collection<EsxDataMetric> metricsToRetrieve) {
        List<EsxDataMetric> metricsWeWantWithCounterIds = getCounterIdsFor(metricsToRetrieve);
        PerfEntityMetricCSV theirMetrics = queryForPerfData(mor, metricsWeWantWithCounterIds);
        return convertToOurMetrics(metricsWeWantWithCounterIds, theirMetrics);
    }

    private EsxDeviceInstance convertToOurMetrics(Collection<EsxDataMetric> metricList,
                                                  PerfEntityMetricCSV perfEntityMetric) {
        VmwareDeviceGroupingMetricConverter rangedConvert = new VmwareDeviceGroupingMetricConverter();
        EsxDeviceInstanceCollection allEsxDeviceInstances = rangedConvert.convert(perfEntityMetric, metricList);
        return getAggregateDeviceInstance(allEsxDeviceInstances);
    }

    /**
     * Returns the first instance flagged as aggregate and ignores any later ones.
     */
    private EsxDeviceInstance getAggregateDeviceInstance(EsxDeviceInstanceCollection allEsxDeviceInstances) {
        for (EsxDeviceInstance esxDeviceInstance : allEsxDeviceInstances) {
            if (esxDeviceInstance.isAggregate()) {
                return esxDeviceInstance;
            }
        }
        // If no aggregate instance is found, this returns a new empty instance instead of null, so
        // callers always get an object to read.
        return new EsxDeviceInstance();
    }

    /**
     * Counter ids are loaded first because isAggregate reads each metric's PerfMetricId. Metrics
     * that are not aggregate are then dropped, so per-instance values are never requested.
     */
    private List<EsxDataMetric> getCounterIdsFor(Collection<EsxDataMetric> collection) {
        List<EsxDataMetric> metricsLoadedWithMetricIds = getMetricsLoadedWithMetricIds(collection);
        return getAggregateOnlyMetrics(metricsLoadedWithMetricIds);
    }

    private List<EsxDataMetric> getAggregateOnlyMetrics(List<EsxDataMetric> metricsLoadedWithMetricIds) {
        List<EsxDataMetric> result = new ArrayList<EsxDataMetric>();
        for (EsxDataMetric esxDataMetric : metricsLoadedWithMetricIds) {
            if (isAggregate(esxDataMetric)) {
                result.add(esxDataMetric);
            }
        }
        return result;
    }

    /**
     * A metric counts as aggregate when its PerfMetricId instance equals the empty string. A null
     * instance would make this call throw NullPointerException.
     */
    private boolean isAggregate(EsxDataMetric esxDataMetric) {
        return esxDataMetric.getPerfMetricId().getInstance().equals("");

    }
}
