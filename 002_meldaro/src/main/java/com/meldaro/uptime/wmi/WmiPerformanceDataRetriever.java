/*
 * Collects performance data for a WMI-monitored instance. The agent holder's parameters are cast
 * to WmiErdcParameters and the instance id is mapped to an entity id through EntityIdByErdcLoader.
 * A WmiPerformanceCollector built from both then does the collection.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.EntityIdByErdcLoader;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.wmi.performance.WmiPerformanceCollector;

public class WmiPerformanceDataRetriever extends PerformanceDataRetriever {


    @Override
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        // Throws ClassCastException if the holder carries parameters of another type.
        WmiErdcParameters parameters = (WmiErdcParameters) agentHolder.getParameters();
        Long instanceId =  parameters.getInstanceId();

        return getWmiPerformance(instanceId, parameters);
    }

    private PerformanceData getWmiPerformance(Long instanceId, WmiErdcParameters parameters) throws WmiConnectionException {
        Long entityId = getEntityId(instanceId);
        WmiPerformanceCollector collector = new WmiPerformanceCollector(parameters, entityId);

        return collector.collectPerformanceData();
    }

    private Long getEntityId(Long instanceId) {
        EntityIdByErdcLoader loader = new EntityIdByErdcLoader();
        loader.setErdcId(instanceId);
        return loader.execute();
    }


    @Override
    public String getOutput() {
        // Fixed status text, returned whatever was collected.
        return "Performance Data Collected";
    }
}
