/*
 * Collects one round of host performance data over an ESX connection and also feeds the
 * performance values and the host's datastores to an optional stat collector for averaging. The
 * base class calls retrieve with the host and communicator, then getRunResult to wrap the data
 * that retrieve returned. The stat collector is injected through setPerfErdcStatCollector, and
 * both averaging steps are skipped while it is null.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemDatastoreCollector;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.performance.HostSystemPerformance;
import com.meldaro.uptime.vmware.performance.HostSystemPerformanceCollector;
import com.meldaro.uptime.vmware.performance.HostSystemPerformanceRunResult;

import java.util.Collection;

public class VmwareHostSystemBasicPerformanceErdc extends AbstractVmwareHostSystemErdc<HostSystemPerformance> {

    /**
     * Optional; while it is null, retrieve still returns performance data but nothing is averaged.
     */
    private PerfErdcStatCollector statCollector;

    @Override
    protected HostSystemPerformance retrieve(final HostSystem hostSystem, final EsxCommunicator communicator) {
        final HostSystemPerformanceCollector collector = new HostSystemPerformanceCollector(communicator, hostSystem);
        final HostSystemPerformance perfData = collector.retrievePerformanceData();
        // Performance values go to the stat collector before the datastore lookup, so if
        // collecting datastores throws, the performance values have already been handed over.
        addHostSystemPerformanceDataToAveragingCache(perfData);
        addDatastoreToAveragingCache(hostSystem, communicator);
        return perfData;
    }

    private void addDatastoreToAveragingCache(final HostSystem hostSystem, final EsxCommunicator communicator) {
        final HostSystemDatastoreCollector collector = new HostSystemDatastoreCollector(hostSystem, communicator);
        // Datastores are fetched even when statCollector is null; only the hand-off below depends
        // on it.
        final Collection<HostSystemDatastore> datastores = collector.retrieveDatastores();
        if (statCollector != null) {
            statCollector.collectStatsFor(hostSystem.getEntityId(), datastores);
        }
    }

    @Override
    public void setPerfErdcStatCollector(final PerfErdcStatCollector perfErdcStatCollector) {
        statCollector = perfErdcStatCollector;
    }

    private void addHostSystemPerformanceDataToAveragingCache(final HostSystemPerformance perfData) {
        if (statCollector != null) {
            statCollector.collectStats(perfData);
        }
    }

    @Override
    protected ErdcRunResult getRunResult(final ErdcTransientState state, final String message, final HostSystemPerformance retrievedMetrics) {
        final HostSystemPerformanceRunResult result = new HostSystemPerformanceRunResult(state, message);
        result.setPerformance(retrievedMetrics);
        // The run result carries this instance's id along with the performance data.
        result.setErdcId(getInstanceId());
        return result;
    }

}
