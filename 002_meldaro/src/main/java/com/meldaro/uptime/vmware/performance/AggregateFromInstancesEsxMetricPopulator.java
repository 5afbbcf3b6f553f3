/*
 * Fetches deep metrics for a managed object through a VmwareDeepMetricsCollector, then keeps only
 * the aggregate ones. Results pass through a filter that drops every metric whose PerfMetricId
 * carries a non-empty instance string. What is left is returned as a new list, in the collector's
 * order.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.VmwareDeepMetricsCollector;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AggregateFromInstancesEsxMetricPopulator extends EsxMetricPopulator {

    public AggregateFromInstancesEsxMetricPopulator(EsxCommunicator communicator) {
        super(communicator);
    }

    @Override
    protected Collection<EsxDataMetric> retrieveDeepMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metrics,
                                                            EsxCommunicator communicator) {
        // A new collector is built on each call and wired to the communicator passed in, not to
        // the superclass's.
        VmwareDeepMetricsCollector deepMetricsCollector = new VmwareDeepMetricsCollector();
        deepMetricsCollector.setCommunicator(communicator);
        List<EsxDataMetric> retrievedMetrics = deepMetricsCollector.retrieveMetrics(mor, metrics);
        return getAggregateOnly(retrievedMetrics);
    }

    // Keeps only the metrics without an instance, i.e. the aggregate values.
    private Collection<EsxDataMetric> getAggregateOnly(List<EsxDataMetric> retrievedMetrics) {
        List<EsxDataMetric> result = new ArrayList<EsxDataMetric>();
        for (EsxDataMetric esxDataMetric : retrievedMetrics) {
            if (isAggregate(esxDataMetric)){
                result.add(esxDataMetric);
            }
        }
        return result;
    }

    private boolean isAggregate(EsxDataMetric esxDataMetric) {
        // The literal comes first, so a null instance compares false rather than throwing.
        return "".equals(esxDataMetric.getPerfMetricId().getInstance());
    }

}
