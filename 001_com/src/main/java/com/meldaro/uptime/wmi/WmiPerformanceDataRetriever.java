/*
 * Performance retriever for WMI agents. It reads the WMI parameters from the agent holder, looks
 * up the entity id for the instance id, and hands both to a new collector, whose data is returned
 * as is.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.EntityIdByErdcLoader;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

public class WmiPerformanceDataRetriever extends PerformanceDataRetriever {

	@Override
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
		// Assumes the holder carries WmiErdcParameters; any other parameter type fails the cast
		// with ClassCastException.
		final WmiErdcParameters parameters = (WmiErdcParameters) agentHolder.getParameters();
		final Long instanceId = parameters.getInstanceId();
		return getWmiPerformance(instanceId, parameters);
	}

	private PerformanceData getWmiPerformance(Long instanceId, WmiErdcParameters parameters) throws WmiConnectionException {
		final Long entityId = getEntityId(instanceId);
		WmiPerformanceCollector collector = new WmiPerformanceCollector(parameters, entityId);
		return collector.collectPerformanceData();
	}

	private Long getEntityId(Long instanceId) {
		// A new loader per call, set with the instance id before execute runs the lookup.
		EntityIdByErdcLoader loader = new EntityIdByErdcLoader();
		loader.setErdcId(instanceId);
		return loader.execute();
	}

	@Override
	public String getOutput() {
		return "Performance Data Collected";
	}

}
