/*
 * Plugs SNMP-specific pieces into the PerfERDC framework. The constructor installs SNMP retrievers
 * for performance data, configuration and discovery. The overrides supply SNMP parameters, agent
 * communicators and a swap collector. Each call to getAgentHolder or getBaseSystemConfiguration
 * builds a new SnmpCommunicator from the current host id and parameters, so no session state is
 * shared between them.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;

public class SnmpErdc extends PerfERDC {
	
	public SnmpErdc() {
		super();
        setPerformanceDataRetriever(new SnmpPerformanceDataRetriever());
        setConfigurationDataRetriever(new SnmpConfigurationDataRetriever());
        setDiscoveryPerformer(new SnmpDiscoveryPerformer());
        erdcClass = "SnmpErdc";
	}

	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
        SnmpCommunicator communicator = getSnmpCommunicator();
		agentHolder.setSnmpCommunicator(communicator);
		return agentHolder;
	}


	private SnmpCommunicator getSnmpCommunicator() {
		SnmpCommunicator communicator = new SnmpCommunicator();
        communicator.setHostId(getHostId());
		communicator.setParameters(getParameters());
		return communicator;
	}

	
	/**
	 * The cast relies on getCommonParameters(Parameters) below having built the parameters; any
	 * other CommonPerfErdcParameters subtype would make it throw ClassCastException.
	 */
	private SnmpErdcParameters getParameters() {
		return (SnmpErdcParameters) getCommonParameters();
	}
	
	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		UsedSwapPercentCollector collector = new UsedSwapPercentCollector(sadcCpu);
		collector.setBaseSystemConfiguration(getBaseSystemConfiguration());
		return collector;
	}

	/**
	 * Opens a separate short SNMP session only to read UCD-SNMP memory totals. The retriever
	 * catches its own errors, so this returns null rather than throwing when the agent lacks that
	 * MIB.
	 */
	private SystemConfiguration getBaseSystemConfiguration() {
		SnmpMemoryOnlyConfigurationDataRetriever memoryRetriever = new SnmpMemoryOnlyConfigurationDataRetriever();
		SystemConfiguration systemConfig = null;
    		systemConfig = memoryRetriever.retrieve(getSnmpCommunicator());
		return systemConfig;
	}


	@Override
	protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
		return new SnmpErdcParameters(parameters);
	}
	
}
