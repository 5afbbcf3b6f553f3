/*
 * Queries an agent on each LPAR host for its workload and merges the answers back into the
 * instance list. For every instance, the agent port is looked up by hostname, falling back to
 * 9998, and a "workload" command is sent. The parsed reply updates the instance's capping, SMT,
 * entitlement, CPU and memory fields, and in turn takes the instance's name and lpar id. Hosts
 * whose agent raises an IOException are logged and skipped, so the workload list can be shorter
 * than the instance list.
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

	private Logger logger = LogManager.getLogger(this.getClass());

	public LparData retrieveWorkloads(List<LparInstance> instances) {
		List<RawLparWorkload> workloads = new ArrayList<RawLparWorkload>();
		for (LparInstance instance : instances) {
			RawLparWorkload rawWorkload = getWorkloadFrom(instance);
			if (rawWorkload != null) {
				// Instances are changed in place, so any caller holding the same list sees the
				// agent-reported settings.
				instance.setCapped(rawWorkload.isCapped());
				instance.setSmt(rawWorkload.isSmt());
				instance.setEntitlement(rawWorkload.getEntitlement());
				instance.setCpuCount(rawWorkload.getCpuCount());
				instance.setTotalMemory(rawWorkload.getTotalMemory());

				// Name and id are copied onto the workload because LparCounterApplier builds its
				// per-partition counter key from them.
				copyInstanceNameAndIdFromInstance(instance, rawWorkload);

				workloads.add(rawWorkload);
			}
		}
		
		LparData data = new LparData();
		data.setInstances(instances);
		data.setWorkloads(workloads);
		return data;
	}

	private RawLparWorkload getWorkloadFrom(LparInstance instance) {
		String hostname = instance.getHostname();
		AgentChannel lparAgent = getAgentChannel(hostname);

		try {
			String workload = lparAgent.sendCommand("workload");
			return parseWorkload(workload);
		} catch (IOException e) {
			logger.warn("Skipping workload for " + hostname + ", failed to retrieve via agent. Reason: " + e.getMessage());
		}
		return null;
	}

	private void copyInstanceNameAndIdFromInstance(LparInstance instance, RawLparWorkload rawWorkload) {
		rawWorkload.setInstanceName(instance.getInstanceName());
		rawWorkload.setLparId(instance.getLparId());
	}

	private AgentChannel getAgentChannel(String instanceHostname) {
		Integer agentPort = getAgentPort(instanceHostname);
		return new AgentChannel(instanceHostname, agentPort);
	}



	private Integer getAgentPort(String instanceHostname) {
		AgentPortLoader portLoader = new AgentPortLoader();
		portLoader.setAgentHostname(instanceHostname);
		Integer agentPort = portLoader.load();
		// no configured port for this host, use the default agent port
		if (agentPort == null) {
			agentPort = 9998;
		}

		return agentPort;
	}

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
