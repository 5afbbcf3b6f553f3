/*
 * Extends the slimmer host collector with per-VM performance and legacy ESX workload data. A host
 * that is not connected and powered on gets an empty HostSystemPerformance, which hasNoMetrics
 * reports as empty. Otherwise the base class gathers the host metrics, then the VM results and
 * powered-on count are added, then the legacy sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.collector.EsxHostWorkloadDataCollector;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.Collection;

public class HostSystemPerformanceCollector extends SlimHostSystemPerformanceCollector {


    public HostSystemPerformanceCollector(EsxCommunicator communicator, HostSystem hostSystem) {
        super(communicator, hostSystem);
    }

    @Override
    public HostSystemPerformance retrievePerformanceData() {
        if (!hostSystem.isConnectedAndPoweredOn()) {
            return new HostSystemPerformance(hostSystem);
        }

        HostSystemPerformance performance = super.retrievePerformanceData();
        addVirtualMachineMetrics(performance);
        addLegacyData(performance, hostSystem);
        return performance;
    }

    /**
     * Any exception is logged and swallowed. A legacy failure therefore leaves legacyPerformance
     * null while the host's other metrics are still returned, and getMissingMetrics does not list
     * it.
     */
    private void addLegacyData(HostSystemPerformance performance, HostSystem hostSystem) {
        try {
            EsxHostWorkloadDataCollector legacyCollector = new EsxHostWorkloadDataCollector(hostSystem.getMOR(), communicator);
            PerformanceData legacyPerformance = legacyCollector.getWorkload();
            DataSample convert = LegacyDataConverter.convert(legacyPerformance);
            performance.setLegacyPerformance(convert);
        } catch (Exception e) {
            StackLogger.error(this, e, "Problems retrieving legacy ESX metrics for %s, %s", hostSystem.getDisplayName(), e.getMessage());
        }
    }

    /**
     * The powered-on count is taken from the licensed VM list itself, not from the returned
     * results, so it is set even when no VM result comes back.
     */
    private void addVirtualMachineMetrics(HostSystemPerformance performance) {
        VirtualMachinePerformanceCollector collector = new VirtualMachinePerformanceCollector(communicator);
        Collection<VirtualMachine> allVms = getLicensedVms();
        Collection<VirtualMachinePerformance> allVmPerformance = collector.retrievePerformance(allVms);

        performance.setPoweredOnVmCount(getPoweredOnCount(allVms));
        performance.setChildrenVmPerformance(allVmPerformance);


    }

    /**
     * For example, three licensed VMs with two powered on give 2.
     */
    private int getPoweredOnCount(Collection<VirtualMachine> allVms) {
        int count = 0;
        for (VirtualMachine virtualMachine : allVms) {
            if (virtualMachine.isPoweredOn()) {
                count++;
            }
        }
        return count;
    }
}
