package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfEntityMetricCSV;

import java.util.List;

/** Collector that retrieves EsxDataMetrics and FileSystem information for the provided EsxHost.
 */
public class EsxHostMetricsDataCollector extends EsxDataCollector {
    /**
     * Not final: setHost can point this collector at another host after construction.
     */
    private ManagedObjectReference host;

    /**
     *
     * @param host     the managed object reference for the EsxHost.
     * @param communicator the communicator as the link to the VMWare API.
     */
    public EsxHostMetricsDataCollector(ManagedObjectReference host, EsxCommunicator communicator) {
        setCommunicator(communicator);
        this.host = host;
    }

    /**
     * Collects the EsxDataMetrics and groups them by instance.
     * @param metricsWeWant the EsxDataMetrics we want.
     * @return a grouping of the metrics based on the instance each metric belongs to.
     */
    protected EsxDeviceInstanceCollection getMetricsGroupedByDeviceInstance(List<EsxDataMetric> metricsWeWant) {
        List<EsxDataMetric> toCollect = getMetricsLoadedWithMetricIds(metricsWeWant);

        PerfEntityMetricCSV instanceBase = queryForPerfData(host, toCollect);

        return convertAndGroupMetricsByInstance(instanceBase, toCollect);
    }

    /**
     * A new converter per call; the result holds only the metrics returned in this query.
     */
    private EsxDeviceInstanceCollection convertAndGroupMetricsByInstance(PerfEntityMetricCSV instanceBase, List<EsxDataMetric> toCollect) {
        VmwareDeviceGroupingMetricConverter convertor = new VmwareDeviceGroupingMetricConverter();

        return convertor.convert(instanceBase, toCollect);    
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    /**
     * Retrieves the base properties for this host.
     */
    public RetrievedProperties collectBaseHostProperties() {
        return collectBaseHostProperties(host);
    }

    public FSData[] getFileSystems() {
        return getFileSystems(host);
    }
}
