/*
 * Wires the LPAR HMC collector into the PerfERDC framework. The constructor installs the
 * HMC-specific configuration, performance and discovery components, and parameters are parsed as
 * LparHmcParameters. Each agent holder carries those parameters plus an SSH communicator to the
 * HMC. Swap usage goes through ZeroUsedSwapPercentCollector.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.ZeroUsedSwapPercentCollector;

public class LparHmcServerErdc extends PerfERDC {

    public LparHmcServerErdc() {
        setConfigurationDataRetriever(new LparHmcServerConfigurationDataRetriever());
        setPerformanceDataRetriever(new LparHmcServerPerformanceDataRetriever());
        setDiscoveryPerformer(new LparHmcServerDiscoveryPerformer());
        erdcClass = "LparHmcServerErdc";
    }

    @Override
    protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
        return new LparHmcParameters(parameters);
    }

    @Override
    public AgentCommunicatorHolder getAgentHolder() {
        AgentCommunicatorHolder holder = new AgentCommunicatorHolder();
        // Every call creates a new holder and a new SSH communicator from the current parameters.
        LparHmcParameters lparParams = (LparHmcParameters) getCommonParameters();
        holder.setParameters(lparParams);
        holder.setSshCommunicator(lparParams.getSshCommunicator());
        return holder;
    }

    @Override
    protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        return new ZeroUsedSwapPercentCollector(this, sadcCpu);
    }

}
