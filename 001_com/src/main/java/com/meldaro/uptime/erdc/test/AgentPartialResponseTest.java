/*
 * Replays a recorded Solaris agent session but blanks the disk command's output, then checks that
 * retrieval and the legacy conversion give empty disk collections instead of nulls. setUp runs
 * retrieve once per test with the same retriever settings as the exception test. Both tests then
 * inspect the resulting PerformanceData, the second after converting it to a DataSample.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * Covers the case where the agent doesn't return an entire set of data.
 */
public class AgentPartialResponseTest extends TestCase {
    private PerformanceData performanceData;

    @Override
    public void setUp() throws Exception {
        Agent agent = naughtyAgent();
        PerformanceDataRetriever retriever = new PerformanceDataRetriever();
        retriever.setCollectVxData(true);
        retriever.setNumProcsToGet(20);
        AgentCommunicatorHolder holder = new AgentCommunicatorHolder();
        holder.setAgent(agent);
        // retrieve runs in setUp, so any exception it throws fails both tests before their
        // assertions run.
        performanceData = retriever.retrieve(holder);
    }

    public void testPerformanceData() {
        assertNotNull(performanceData.getFsData());
        assertNotNull(performanceData.getMpCpu());
        assertNotNull(performanceData.getNetData());
        assertNotNull(performanceData.getPsData());
        assertNotNull(performanceData.getSadcCpu());
        assertNotNull(performanceData.getWhoData());

        assertNotNull(performanceData.getDiskData());
        // An empty sadc_disk reply must produce a zero-length array, not null; the other
        // categories come from the recording and must all be present.
        assertEquals(0, performanceData.getDiskData().length);
    }
    
    public void testDataSample() {
        // The converted sample must carry the empty disk array through as an empty collection,
        // with every other part non-null.
        DataSample sample = LegacyDataConverter.convert(performanceData);
        assertNotNull(sample.getAggregate());
        assertNotNull(sample.getCpus());
        assertNotNull(sample.getFilesystems());
        assertNotNull(sample.getNetworks());
        assertNotNull(sample.getProcesses());
        assertNotNull(sample.getWhos());
        
        assertNotNull(sample.getDisks());
        assertEquals(0, sample.getDisks().size());
    }

    public Agent naughtyAgent() throws IOException {
        Agent agent = new FileBasedAgent(new File("testing/ERDCsolaris-agent.txt")) {

            @Override
            public String sendCommand(final String command_to_send) throws IOException {
                // Only sadc_disk is blanked. Every other command falls through to the recording,
                // so the file must contain each command retrieve sends, or FileBasedAgent throws
                // UnsupportedOperationException.
                if ("sadc_disk".equals(command_to_send)) {
                    return "";
                }
                return super.sendCommand(command_to_send);
            }
        };
        return agent;
    }

}
