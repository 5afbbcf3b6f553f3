/*
 * NRM variant of PerfERDC that installs NRM retrievers for performance and configuration data at
 * construction and builds NrmErdcParameters from the raw parameters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.nrm.NrmConfigurationDataRetriever;
import com.meldaro.uptime.erdc.nrm.NrmErdcParameters;
import com.meldaro.uptime.erdc.nrm.NrmPerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PerformanceData;

public class ERDCnovellnrm extends PerfERDC {

	public ERDCnovellnrm() {
		setPerformanceDataRetriever(new NrmPerformanceDataRetriever());
		setConfigurationDataRetriever(new NrmConfigurationDataRetriever());
	}

	public NrmErdcParameters getParameters() {
		// The cast relies on the common parameters having been created by the
		// getCommonParameters(Parameters) override below.
		return (NrmErdcParameters)getCommonParameters();
	}

	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
		return new NrmErdcParameters(parameters);
	}

	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		// Builds a new holder instead of extending the inherited one, and it carries only the NRM
		// parameters.
		AgentCommunicatorHolder result = new AgentCommunicatorHolder();
		result.setParameters(getParameters());
		return result;
	}

	@Override
	public void normalizePerformanceData(PerformanceData performanceData) {
		//No-op for nrm
	}

}
