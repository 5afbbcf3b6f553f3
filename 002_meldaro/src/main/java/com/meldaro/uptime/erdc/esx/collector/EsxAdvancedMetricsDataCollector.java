/*
 * Combines advanced host metrics and per-VM metrics for one host into a single sequence. setHost
 * and setCommunicator must both be called before getMetrics, since each call builds new host and
 * VM collectors from those fields.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

public class EsxAdvancedMetricsDataCollector {
    private ManagedObjectReference host;
    private EsxCommunicator communicator;

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    public void setCommunicator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    public Iterable<MonitorVariable> getMetrics() {
        Collection<MonitorVariable> metricsFromEsx = getMetricsFromHost();
        Collection<MonitorVariable> metricsFromVms = getMetricsFromVms();
        // VM variables are appended to the host collection, so host entries come first. This
        // relies on the host collector returning a modifiable collection, which its ArrayList
        // result is.
        metricsFromEsx.addAll(metricsFromVms);
        return metricsFromEsx;
    }

    private Collection<MonitorVariable> getMetricsFromHost() {
        EsxAdvancedHostMetricsCollector advancedHostCollector = new EsxAdvancedHostMetricsCollector(host, communicator);
        return advancedHostCollector.getMetrics();
    }

    private Collection<MonitorVariable> getMetricsFromVms() {
        EsxAdvancedVmMetricsCollector advancedVmCollector = new EsxAdvancedVmMetricsCollector(host, communicator);
        return advancedVmCollector.getMetrics();
    }
}
