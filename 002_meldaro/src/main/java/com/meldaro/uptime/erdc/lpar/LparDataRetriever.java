/*
 * Collects live workload data for a list of LPAR instances by querying each instance's agent. For
 * each instance it looks up the agent port from stored configuration, falling back to 9998. It
 * then sends the workload command and parses the reply. Replies starting with ERR, and
 * IOExceptions, are logged and that instance is skipped. A successful workload copies capping,
 * SMT, entitlement, CPU count and memory onto its instance and takes the instance's name and LPAR
 * id. The result holds every instance, including skipped ones, but only the workloads that
 * succeeded.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LparDataRetriever {
    private static final Logger logger = LogManager.getLogger(LparDataRetriever.class);
    /**
     * Used only when no port can be loaded for the hostname.
     */
    private static final int defaultAgentPort = 9998;

    /**
     * Instances are modified in place, and the same list object is stored in the result.
     */
    public LparData retrieveWorkloads(List<LparInstance> instances) {
        List<RawLparWorkload> workloads = new ArrayList<>();
        for(LparInstance instance : instances) {
            RawLparWorkload rawWorkload = getWorkloadFor(instance);

            if(rawWorkload != null) {
                instance.setCapped(rawWorkload.isCapped());
                instance.setSmt(rawWorkload.isSmt());
                instance.setEntitlement(rawWorkload.getEntitlement());
                instance.setCpuCount(rawWorkload.getCpuCount());
                instance.setTotalMemory(rawWorkload.getTotalMemory());

                // LparCounterApplier builds its counter key from instance name and LPAR id, among
                // other values, so these must be on the workload before counters are applied.
                copyInstanceNameAndIdFromInstance(instance, rawWorkload);
                workloads.add(rawWorkload);
            }
        }
        LparData data = new LparData();
        data.setInstances(instances);
        data.setWorkloads(workloads);
        return data;
    }

    /**
     * A new AgentChannel is created for every instance. Only IOException is caught here; any other
     * exception stops the whole loop in retrieveWorkloads.
     */
    private RawLparWorkload getWorkloadFor(LparInstance instance) {
        String hostname = instance.getHostname();
        Integer agentPort = getAgentPort(hostname);
        AgentChannel lparAgent = getAgentChannel(hostname, agentPort);
        try {
            String workload = lparAgent.sendCommand("workload");
            if(isValidResponse(workload)) {
                return parseWorkload(workload);
            } else {
                logSkippingWorkload(hostname, agentPort);
                return null;
            }
        } catch (IOException e) {
            logSkippingWorkload(hostname, agentPort, e);
            return null;
        }
    }

    /**
     * e may be null, in which case the reason is left off. An example message is: Skipping
     * workload for host1 on port 9998, failed to retrieve via agent.
     */
    private void logSkippingWorkload(String hostname, Integer agentPort, IOException e) {
        String message = "Skipping workload for " + hostname +
                " on port " + agentPort + ", failed to retrieve via agent.";
        if(e != null) {
            message += " Reason: " + e.getMessage();
        }
        logger.warn(message);
    }

    private void logSkippingWorkload(String hostname, Integer agentPort) {
        logSkippingWorkload(hostname, agentPort, null);
    }

    /**
     * Only a leading ERR marks a failed reply; any other text is handed to the parser.
     */
    private boolean isValidResponse(String agentOutput) {
        return !agentOutput.startsWith("ERR");
    }

    private void copyInstanceNameAndIdFromInstance(LparInstance instance, RawLparWorkload rawWorkload) {
        rawWorkload.setInstanceName(instance.getInstanceName());
        rawWorkload.setLparId(instance.getLparId());
    }

    private AgentChannel getAgentChannel(String instanceHostname, Integer agentPort) {
        return new AgentChannel(instanceHostname, agentPort);
    }

    /**
     * A fresh loader is built on every call, so the port is looked up again for each instance. A
     * null result falls back to the default port.
     */
    private Integer getAgentPort(String instanceHostname) {
        AgentPortByHostnameLoader portLoader = new AgentPortByHostnameLoader();
        portLoader.setAgentHostname(instanceHostname);
        Integer storedPort = portLoader.load();
        if(storedPort == null) {
            return defaultAgentPort;
        } else {
            return storedPort;
        }
    }

    /**
     * Delegates to LparInstanceDataRetriever, and any exception it throws propagates unchanged.
     */
    public List<LparInstance> retrieveInstances(Agent agent) throws Exception {
        LparInstanceDataRetriever instancesRetriever = new LparInstanceDataRetriever();
        List<LparInstance> instances = instancesRetriever.retrieve(agent);
        return instances;
    }

    private RawLparWorkload parseWorkload(String workload) {
        RawLparWorkloadParser parser = new RawLparWorkloadParser();
        return parser.parse(workload);
    }
}
