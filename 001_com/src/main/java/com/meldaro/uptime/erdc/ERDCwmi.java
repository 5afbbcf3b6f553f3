/*
 * Performance collector that gathers data over WMI. The constructor installs the WMI performance
 * and configuration retrievers and the discovery performer, and names the class WmiErdc.
 * Parameters are built as WmiErdcParameters. Each getAgentHolder call opens a new WmiCommunicator
 * for the host, takes the holder from the base class, and attaches both the WMI parameters and the
 * communicator. Windows swap collection replaces the default one.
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
import com.meldaro.uptime.wmi.WmiDiscoveryPerformer;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiPerformanceDataRetriever;

public class ERDCwmi extends PerfERDC {

	public ERDCwmi() {
		super();
		setPerformanceDataRetriever(new WmiPerformanceDataRetriever());
		setConfigurationDataRetriever(new WmiConfigurationDataRetriever());
		setDiscoveryPerformer(new WmiDiscoveryPerformer());
		erdcClass = "WmiErdc";
	}
	
	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters params) {
		return new WmiErdcParameters(params);
	}
	
	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		WmiCommunicator communicator;
		// Any failure while creating the communicator or building the holder is rethrown
		// unchecked, so callers see a RuntimeException wrapping the cause.
		try {
			communicator = new WmiCommunicator(getHostname());
			AgentCommunicatorHolder agentHolder = super.getAgentHolder();
			// The cast holds because getCommonParameters(Parameters) here always returns
			// WmiErdcParameters.
			WmiErdcParameters wmiParameters = (WmiErdcParameters)getCommonParameters();
			agentHolder.setParameters(wmiParameters);
			agentHolder.setWmiCommunicator(communicator);
			return agentHolder;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
    protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        return new WindowsUsedSwapPercentCollector(this, sadcCpu);
    }
}
