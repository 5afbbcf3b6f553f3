/*
 * Gathers performance data for the powered-on virtual machines on one host and turns it into one
 * workload per machine. Callers must call setHost and setCommunicator before getWorkloads, because
 * collectMetrics hands both straight to a new VirtualMachineMetricsByHostCollector along with a
 * fixed list of six metrics. The collected pairs then go to
 * VirtualMachineMetricsToWorkloadConverter, which lets each metric fill its own part of the
 * workload.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx.metrics.DiskUsage;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.MemConsumed;
import com.meldaro.uptime.erdc.esx.metrics.NetUsage;
import com.meldaro.uptime.erdc.esx.metrics.PercentReady;
import com.meldaro.uptime.erdc.esx.metrics.PercentUsed;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;

public class EsxVirtualMachineWorkloadDataCollector {
    private ManagedObjectReference host;
    private EsxCommunicator communicator;
    
    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    public void setCommunicator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    public List<EsxWorkload> getWorkloads() {
        EsxInstanceWithMetricsCollection metrics = collectMetrics();
        VirtualMachineMetricsToWorkloadConverter converter = new VirtualMachineMetricsToWorkloadConverter();
        return converter.convert(metrics);
    }

    private EsxInstanceWithMetricsCollection collectMetrics() {
        VirtualMachineMetricsByHostCollector vmCollector = new VirtualMachineMetricsByHostCollector();
        vmCollector.setMetricsWeWant(getIndividualMetricsWeWant());
        vmCollector.setCommunicator(communicator);
        vmCollector.setHost(host);
        return vmCollector.collectMetrics();
    }

    /**
     * Builds a fresh list on every call, so each collection run gets its own metric objects; these
     * six entries are the only metrics whose data can reach the workloads.
     */
    private List<EsxDataMetric> getIndividualMetricsWeWant() {
        List<EsxDataMetric> metricsToGet = new ArrayList<EsxDataMetric>();
        metricsToGet.add(new CpuMhz());
        metricsToGet.add(new MemConsumed());
        metricsToGet.add(new DiskUsage());
        metricsToGet.add(new NetUsage());
        metricsToGet.add(new PercentUsed());
        metricsToGet.add(new PercentReady());
        return metricsToGet;
    }
}
