/*
 * Integration test that collects performance data from a live ESX host through
 * EsxPerformanceDataRetriever. setUp gives an EsxCommunicator its parameters and wraps it in an
 * AgentCommunicatorHolder. testPerformance passes that holder to the retriever and checks that the
 * result holds aggregate CPU data with free memory filled in.
 */
package com.meldaro.uptime.erdc.esx.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.erdc.esx.EsxPerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.test.NotInTestSuite;

import junit.framework.TestCase;

/**
 * ESX system performance data retrieved from a live host.
 */
@NotInTestSuite(reason = "Integration test, requires working ESX server.")
public class EsxPerformanceDataRetrieverTest extends TestCase {


    private EsxPerformanceDataRetriever perf;
    private AgentCommunicatorHolder agentHolder;
    private EsxCommunicator communicator;

    @Override
    protected void setUp() throws Exception {
        // No session is opened here; the communicator is only configured and reaches the retriever
        // through the holder.
        communicator = new EsxCommunicator();

        communicator.setParameters(getParams());
        agentHolder = new AgentCommunicatorHolder();
        agentHolder.setEsxCommunicator(communicator);
        perf = new EsxPerformanceDataRetriever();
    }

    /**
     * Only checks that data is present: the result must not be null and free memory must be filled
     * in.
     */
    public void testPerformance() throws Exception {
        PerformanceData result = perf.retrieve(agentHolder);
        assertNotNull(result);
        // getSadcCpu must be non-null in the result, or reading freemem throws instead of failing
        // the assertion.
        SadcCpuData cpu = result.getSadcCpu();
        assertNotNull(cpu.freemem);
    }


    /**
     * Sets the protocol explicitly to https along with the host and credentials.
     */
    private EsxErdcParameters getParams() {
        Parameters table = new Parameters();
        table.put("protocol", "https");
        table.put("hostname", "esx-d.example");
        table.put("username", "root");
        table.put("password", "changeme");
        EsxErdcParameters parameters = new EsxErdcParameters(table);
        return parameters;
    }
}
