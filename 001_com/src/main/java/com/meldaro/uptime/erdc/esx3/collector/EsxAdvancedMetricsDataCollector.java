/*
 * Combines advanced ESX metrics for one host with those of its virtual machines into a single
 * result. setHost must be called before getMetrics, which runs a host collector and a VM collector
 * with the same host and the inherited communicator, then appends the VM results to the host
 * results.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

public class EsxAdvancedMetricsDataCollector extends Esx3PerformanceDataCollector {
    private ManagedObjectReference host;

    public EsxAdvancedMetricsDataCollector() {
        super();
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    public Iterable<MonitorVariable> getMetrics() {
        Collection<MonitorVariable> metricsFromEsx = getMetricsFromHost();
        Collection<MonitorVariable> metricsFromVms = getMetricsFromVms();
        // The host collection is a fresh ArrayList built by the host collector, so VM variables
        // can be appended to it and host entries come first.
        metricsFromEsx.addAll(metricsFromVms);
        return metricsFromEsx;
    }

    private Collection<MonitorVariable> getMetricsFromHost() {
        EsxAdvancedHostMetricsCollector advancedHostCollector =
                new EsxAdvancedHostMetricsCollector(host, communicator);
        return advancedHostCollector.getMetrics();
    }

    private Collection<MonitorVariable> getMetricsFromVms() {
        EsxAdvancedVmMetricsCollector advancedVmCollector =
                new EsxAdvancedVmMetricsCollector(host, communicator);
        return advancedVmCollector.getMetrics();
    }

}
