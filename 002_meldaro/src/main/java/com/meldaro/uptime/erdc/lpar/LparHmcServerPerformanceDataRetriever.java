/*
 * Collects LPAR workload performance for one managed server through the console communicator.
 * retrieve reads the LparHmcParameters and HmcCommunicator that LparHmcServerErdc.getAgentHolder
 * stored in the holder, then lists the server's partitions. It fetches their workloads with
 * LparDataRetriever, runs LparCounterApplier over them and returns a PerformanceData that holds
 * only those workloads.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.util.List;

public class LparHmcServerPerformanceDataRetriever extends PerformanceDataRetriever {

    @Override
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        PerformanceData performanceData = new PerformanceData();
        // This relies on the holder having been filled by LparHmcServerErdc.getAgentHolder; any
        // other parameter type makes the cast throw ClassCastException.
        LparHmcParameters params = (LparHmcParameters) agentHolder.getParameters();
        HmcCommunicator communicator = agentHolder.getHmcCommunicator();
        List<LparInstance> partitions = getPartitions(communicator, params.getManagedServer());

        LparDataRetriever retriever = new LparDataRetriever();
        LparData data = retriever.retrieveWorkloads(partitions);

        LparCounterApplier applier = new LparCounterApplier();
        performanceData.setLparWorkloads(applier.applyCountersToAllWorkloads(data.getWorkloads()));

        return performanceData;
    }

    /**
     * Only the partition list is taken from the retrieved SystemConfiguration, and a
     * HmcConnectionException from the retrieval is passed on to the caller.
     */
    private List<LparInstance> getPartitions(HmcCommunicator communicator, String managedServer) throws HmcConnectionException {
        HmcPartitionRetriever partitionRetriever = new HmcPartitionRetriever();
        SystemConfiguration configuration = partitionRetriever.retrieve(communicator, managedServer);
        List<LparInstance> partitions = configuration.getLparInstances();
        return partitions;
    }
}
