/*
 * Collects performance data for one server: it fetches and populates the health figures first,
 * then fetches the per-process list and attaches it as an array.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PsData;

import java.io.IOException;
import java.util.List;

public class NrmPerformanceDataRetriever extends PerformanceDataRetriever {

    @Override
    public PerformanceData retrieve(final AgentCommunicatorHolder agentHolder) throws IOException {
        final NrmErdcParameters parameters = (NrmErdcParameters) agentHolder.getParameters();
        final NrmDataRetriever retriever = new NrmDataRetriever(parameters);
        final HealthEntryMap entryMap = retriever.getHealthInformation();
        PerformanceData data = populatePerformanceData(entryMap);
        final List<PsData> psData = retriever.getPsInformation();
        // The process parser returns an empty list rather than null for a null page, so this array
        // can be empty but the call does not fail on a missing response.
        data.setPsData(psData.toArray(new PsData[psData.size()]));

        return data;
    }

    private PerformanceData populatePerformanceData(final HealthEntryMap entryMap) {
        final PerformanceDataPopulator populator = new PerformanceDataPopulator();
        return populator.populate(entryMap);
    }

    @Override
    public String getOutput() {
        return "Performance Data Collected";
    }
}
