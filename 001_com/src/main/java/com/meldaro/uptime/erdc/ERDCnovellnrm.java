/*
 * Performance collector that swaps in NRM-specific discovery, performance and configuration
 * retrievers at construction and builds its common parameters as NrmErdcParameters. The agent
 * holder it hands out is a fresh one carrying those parameters rather than one extended from the
 * base holder. Performance data is left exactly as retrieved.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.discovery.NrmDiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.nrm.NrmConfigurationDataRetriever;
import com.meldaro.uptime.erdc.nrm.NrmErdcParameters;
import com.meldaro.uptime.erdc.nrm.NrmPerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PerformanceData;

public class ERDCnovellnrm extends PerfERDC {

	public ERDCnovellnrm() {
		super();
		setDiscoveryPerformer(new NrmDiscoveryPerformer());
		setPerformanceDataRetriever(new NrmPerformanceDataRetriever());
		setConfigurationDataRetriever(new NrmConfigurationDataRetriever());
	}

	public NrmErdcParameters getParameters() {
		// The cast holds because getCommonParameters(Parameters) below always creates
		// NrmErdcParameters.
		return (NrmErdcParameters)getCommonParameters();
	}

	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
		return new NrmErdcParameters(parameters);
	}

	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		// A new holder is built here, so nothing the base getAgentHolder would set up is included.
		AgentCommunicatorHolder result = new AgentCommunicatorHolder();
		result.setParameters(getParameters());
		return result;
	}

	@Override
	public void normalizePerformanceData(PerformanceData performanceData) {
		//don't need to do anything here
	}
}
