/*
 * WMI variant of PerfERDC that installs WMI retrievers for performance and configuration data,
 * builds WmiErdcParameters and uses the Windows swap collector.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.WindowsUsedSwapPercentCollector;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiConfigurationDataRetriever;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiPerformanceDataRetriever;

public class ERDCwmi extends PerfERDC {

	public ERDCwmi() {
		setPerformanceDataRetriever(new WmiPerformanceDataRetriever());
		setConfigurationDataRetriever(new WmiConfigurationDataRetriever());
		erdcClass = "WmiErdc";
	}

	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters params) {
		return new WmiErdcParameters(params);
	}

	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		WmiCommunicator communicator;
		// Opens a WmiCommunicator for the current hostname and adds it, with the WMI parameters,
		// to the inherited holder; any exception from these steps is rethrown wrapped in a
		// RuntimeException.
		try {
			communicator = new WmiCommunicator(getHostname());
			AgentCommunicatorHolder agentHolder = super.getAgentHolder();
			// The cast relies on the getCommonParameters override below having created
			// WmiErdcParameters.
			WmiErdcParameters wmiParameters = (WmiErdcParameters) getCommonParameters();
			agentHolder.setParameters(wmiParameters);
			agentHolder.setWmiCommunicator(communicator);
			return agentHolder;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		return new WindowsUsedSwapPercentCollector(sadcCpu);
	}
}
