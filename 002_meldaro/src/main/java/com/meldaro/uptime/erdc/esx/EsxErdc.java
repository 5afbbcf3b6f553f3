/*
 * Sets up a performance collector for ESX hosts: the constructor installs the ESX configuration
 * and performance retrievers, getCommonParameters(Parameters) builds EsxErdcParameters, and
 * getAgentHolder hands those same parameters to a new EsxCommunicator and to the holder.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.ZeroUsedSwapPercentCollector;

public class EsxErdc extends PerfERDC {

	public EsxErdc() {
		super();
		setConfigurationDataRetriever(new EsxConfigurationDataRetriever());
		setPerformanceDataRetriever(new EsxPerformanceDataRetriever());
		erdcClass= "EsxErdc";
	}
	
	@Override
	public AgentCommunicatorHolder getAgentHolder(){
		final AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
		final EsxCommunicator communicator = new EsxCommunicator();
		// The communicator and the holder share one parameters object, so both see the same host,
		// credentials and port.
		EsxErdcParameters parameters = getParameters();
		communicator.setParameters(parameters);
		agentHolder.setEsxCommunicator(communicator);
		agentHolder.setParameters(parameters);
		return agentHolder;
	}

	private EsxErdcParameters getParameters() {
		// The cast throws ClassCastException unless the common parameters are EsxErdcParameters,
		// which is what the override below produces.
		return (EsxErdcParameters) getCommonParameters();
	}


	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		return new ZeroUsedSwapPercentCollector(sadcCpu);
	}


	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
		return new EsxErdcParameters(parameters);
	}
}
