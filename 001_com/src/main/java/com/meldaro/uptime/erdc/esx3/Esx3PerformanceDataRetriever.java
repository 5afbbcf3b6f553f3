/*
 * Collects one round of performance data from a host. It opens a session on the holder's
 * Esx3Communicator, reads the host workload through a new Esx3PerformanceDataCollector, and
 * attaches the per-VM workloads from the same collector. Once inside the try, the session is
 * closed in finally on every path. An exception during collection is logged and yields an empty
 * PerformanceData.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.collector.Esx3PerformanceDataCollector;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Esx3PerformanceDataRetriever extends PerformanceDataRetriever {

    /**
     * Replaced on each retrieve call; collectInstancePerformance reads it, so it must be set
     * before that method runs.
     */
    private Esx3PerformanceDataCollector collector;
    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder)
        throws Exception {

        Esx3Communicator communicator = agentHolder.getEsx3Communicator();
        try {
            communicator.openSession();
            collector = new Esx3PerformanceDataCollector();
            collector.setCommunicator(communicator);
            PerformanceData data = collector.retrieveHostWorkload();
            data.setEsx3Workloads(collectInstancePerformance());

            return data;
        } catch (Exception e) {
            logger.error("Unable to retrieve ESX3 performance data: "
                + e.getMessage());
            return new PerformanceData();
        } finally {
            // Runs after success and after failure alike, including a failed openSession.
            communicator.closeSession();
        }
    }

    private List<Esx3Workload> collectInstancePerformance() {
        List<Esx3Workload> workload = collector.retrieveVmWorkload();
        return workload;
    }
}
