/*
 * Collects performance data for an NRM agent. It builds a data retriever from the holder's
 * parameters and fetches health information, which PerformanceDataPopulator turns into a new
 * PerformanceData. It then fetches per-process information and attaches it to that object as an
 * array.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PsData;

import java.io.IOException;
import java.util.List;

public class NrmPerformanceDataRetriever extends PerformanceDataRetriever {
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws IOException {
        // The cast requires the holder to carry NrmErdcParameters; any other parameter type throws
        // ClassCastException.
        NrmErdcParameters parameters = (NrmErdcParameters) agentHolder.getParameters();
        NrmDataRetriever retriever = new NrmDataRetriever(parameters);
        // Health data comes first because populating it creates the PerformanceData that the
        // process list is attached to below.
        HealthEntryMap entryMap = retriever.getHealthInformation();
        PerformanceData data = populatePerformanceData(entryMap);
        List<PsData> psData = retriever.getPsInformation();
        data.setPsData(psData.toArray(new PsData[0]));
        return data;
    }

    private PerformanceData populatePerformanceData(HealthEntryMap entryMap) {
        PerformanceDataPopulator populator = new PerformanceDataPopulator();
        return populator.populate(entryMap);
    }

    public String getOutput() {
        return "Performance Data Collected";
    }
}
