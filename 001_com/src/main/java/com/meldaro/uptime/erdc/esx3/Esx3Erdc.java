/*
 * Sets up PerfERDC for ESX hosts by installing the ESX configuration retriever, performance
 * retriever and discovery performer in the constructor. It also hands out a new Esx3Communicator
 * for each agent-holder request, built from the ESX parameters. The raw-parameters override makes
 * sure the common parameters are Esx3ErdcParameters, which getParameters then casts back.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.ZeroUsedSwapPercentCollector;

public class Esx3Erdc extends PerfERDC {

    public Esx3Erdc() {
        super();
        setConfigurationDataRetriever(new Esx3ConfigurationDataRetriever());
        setPerformanceDataRetriever(new Esx3PerformanceDataRetriever());
        setDiscoveryPerformer(new Esx3DiscoveryPerformer());
        this.erdcClass = "Esx3Erdc";
    }

    @Override
    public AgentCommunicatorHolder getAgentHolder() {
        // Each call builds a fresh holder and communicator, so callers do not share session state
        // through this method.
        AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
        Esx3Communicator communicator = new Esx3Communicator();
        communicator.setParameters(getParameters());
        agentHolder.setEsx3Communicator(communicator);
        return agentHolder;
    }

    private Esx3ErdcParameters getParameters() {
        // The cast depends on the common parameters having been built by the override below.
        return (Esx3ErdcParameters) getCommonParameters();
    }

    @Override
    protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        // Swap usage uses ZeroUsedSwapPercentCollector rather than the inherited collector.
        return new ZeroUsedSwapPercentCollector(this, sadcCpu);
    }

    @Override
    protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
        return new Esx3ErdcParameters(parameters);
    }
}
