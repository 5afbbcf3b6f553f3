/*
 * Fetches only aggregate metrics for a managed object. A VmwareAggregateOnlyMetricsCollector
 * returns one EsxDeviceInstance for the aggregate, and that instance's associated metrics are the
 * result.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

@SuppressWarnings("all")
public class AggregateOnlyEsxMetricPopulator extends EsxMetricPopulator {

    public AggregateOnlyEsxMetricPopulator(EsxCommunicator communicator) {
        super(communicator);
    }

    @Override
    protected Collection<EsxDataMetric> retrieveDeepMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metrics,
                                                            EsxCommunicator communicator) {
        // A new collector is made per call with the communicator passed in, not the one held by
        // the superclass.
        VmwareAggregateOnlyMetricsCollector collector = new VmwareAggregateOnlyMetricsCollector(communicator);
        EsxDeviceInstance aggregateInstance = collector.retrieveAggregateMetrics(mor, metrics);
        return aggregateInstance.getAssociatedMetrics();
    }
}
