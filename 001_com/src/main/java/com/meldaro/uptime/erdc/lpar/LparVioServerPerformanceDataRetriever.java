/*
 * Extends the base performance gathering for an LPAR VIO server. After the parent builds the
 * PerformanceData, it fetches LPAR instances and then their raw workloads from the same agent. The
 * raw workloads go to LparCounterApplier, and what comes back is stored on the result.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.util.List;

public class LparVioServerPerformanceDataRetriever extends PerformanceDataRetriever {

	@Override
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder)
			throws Exception {
		PerformanceData performanceData = super.retrieve(agentHolder);
		Agent agent = agentHolder.getAgent();
		// This repeats the same two fetches the configuration retriever makes. It keeps the
		// workloads where that retriever keeps the instances.
		LparDataRetriever retriever = new LparDataRetriever();
		LparData data = retriever.retrieveWorkloads(retriever.retrieveInstances(agent));
		List<RawLparWorkload> workloads = data.getWorkloads();
		LparCounterApplier applier = new LparCounterApplier();
		performanceData.setLparWorkloads(applier.applyCountersToAllWorkloads(workloads));
		return performanceData;
	}
}
