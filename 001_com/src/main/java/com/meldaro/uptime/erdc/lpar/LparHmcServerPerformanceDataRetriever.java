/*
 * Gathers LPAR performance in three stages. It lists the managed server's partitions through the
 * HMC over SSH, then asks each partition's own agent for its raw workload. Finally it turns the
 * cumulative counters into usage and rates and stores them in a new PerformanceData. Partitions
 * whose agent fails are dropped in the second stage, while a failure listing partitions is thrown
 * to the caller.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.util.List;

public class LparHmcServerPerformanceDataRetriever extends PerformanceDataRetriever {

    @Override
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        PerformanceData performanceData = new PerformanceData();
        SshCommunicator communicator = agentHolder.getSshCommunicator();
        LparHmcParameters params = (LparHmcParameters) agentHolder.getParameters();

        List<LparInstance> partitions = getPartitions(communicator, params.getManagedServer());

        LparDataRetriever retriever = new LparDataRetriever();
        LparData data = retriever.retrieveWorkloads(partitions);

        LparCounterApplier applier = new LparCounterApplier();
        // Only the workloads reach the result; the updated instance list in LparData is not used
        // here.
        performanceData.setLparWorkloads(applier.applyCountersToAllWorkloads(data.getWorkloads()));
        return performanceData;
    }

    private List<LparInstance> getPartitions(SshCommunicator communicator, String managedServer) throws Exception {
        HmcPartitionRetriever partitionRetriever = new HmcPartitionRetriever();
        SystemConfiguration configuration = partitionRetriever.retrieve(communicator, managedServer);
        List<LparInstance> partitions = configuration.getLparInstances();
        return partitions;
    }

}
