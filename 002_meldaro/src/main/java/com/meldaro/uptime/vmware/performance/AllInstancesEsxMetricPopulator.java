/*
 * Fetches every metric the deep collector returns for a managed object, with no filtering by
 * instance. Per-instance and aggregate values both pass through unchanged.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.VmwareDeepMetricsCollector;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

@SuppressWarnings("all")
public class AllInstancesEsxMetricPopulator extends EsxMetricPopulator {

    public AllInstancesEsxMetricPopulator(EsxCommunicator communicator) {
        super(communicator);
    }

    @Override
    protected Collection<EsxDataMetric> retrieveDeepMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metrics,
                                                            EsxCommunicator communicator) {
        // A new collector is made per call and given the communicator passed in before it is used.
        VmwareDeepMetricsCollector deepMetricsCollector = new VmwareDeepMetricsCollector();
        deepMetricsCollector.setCommunicator(communicator);
        return deepMetricsCollector.retrieveMetrics(mor, metrics);
    }
}
