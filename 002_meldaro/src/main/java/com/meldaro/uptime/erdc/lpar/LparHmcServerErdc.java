/*
 * Sets up a performance collector that reaches its target through a management-console connection
 * rather than a direct agent. The constructor installs the LPAR configuration and performance
 * retrievers. getCommonParameters wraps raw settings as LparHmcParameters. getAgentHolder packs
 * those parameters together with a freshly built HmcCommunicator, so the performance retriever can
 * read both from one holder.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.ZeroUsedSwapPercentCollector;

public class LparHmcServerErdc extends PerfERDC {

    public LparHmcServerErdc() {
        setConfigurationDataRetriever(new LparHmcServerConfigurationDataRetriever());
        setPerformanceDataRetriever(new LparHmcServerPerformanceDataRetriever());
        erdcClass = "LparHmcServerErdc";
    }

    @Override
    protected CommonPerfErdcParameters getCommonParameters(Parameters parameters) {
        return new LparHmcParameters(parameters);
    }

    @Override
    public AgentCommunicatorHolder getAgentHolder() {
        AgentCommunicatorHolder holder = new AgentCommunicatorHolder();
        // The cast throws ClassCastException unless the stored common parameters are a
        // LparHmcParameters instance.
        LparHmcParameters lparParams = (LparHmcParameters) getCommonParameters();
        holder.setParameters(lparParams);
        HmcCommunicator hmcCommunicator = createHmcCommunicator(lparParams);
        holder.setHmcCommunicator(hmcCommunicator);
        return holder;
    }

    private HmcCommunicator createHmcCommunicator(LparHmcParameters lparParams) {
        HmcCommunicator hmcCommunicator = new HmcCommunicator(
                lparParams.getHmcHostname(),
                lparParams.getHmcUsername(),
                lparParams.getHmcPassword());
        // The communicator timeout is the configured timeout converted to seconds.
        hmcCommunicator.setTimeoutInSeconds(lparParams.getTimeout().asSeconds());
        return hmcCommunicator;
    }

    /**
     * Swap usage comes from ZeroUsedSwapPercentCollector instead of the inherited collector, built
     * from the same SadcCpuData.
     */
    @Override
    protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        return new ZeroUsedSwapPercentCollector(sadcCpu);
    }
}
