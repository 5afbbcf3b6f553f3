/*
 * Functional test that runs Esx3PerformanceDataRetriever through an AgentCommunicatorHolder
 * against one host. It checks that PerformanceData comes back with sadc CPU data that carries free
 * memory.
 */
package com.meldaro.uptime.erdc.esx3.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.erdc.esx3.Esx3PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import junit.framework.TestCase;

public class Esx3PerformanceDataRetrieverTest extends TestCase {
    private Esx3PerformanceDataRetriever perf;
    private AgentCommunicatorHolder agentHolder;
    private Esx3Communicator communicator;

    @Override
    protected void setUp() throws Exception {
        // The communicator only receives parameters here. openSession is never called in this test
        // before retrieve.
        communicator = new Esx3Communicator();
        communicator.setParameters(getParams());

        agentHolder = new AgentCommunicatorHolder();
        agentHolder.setEsx3Communicator(communicator);

        perf = new Esx3PerformanceDataRetriever();
    }

    public void testPerformance() throws Exception {
        PerformanceData result = perf.retrieve(agentHolder);
        assertNotNull(result);
        // getSadcCpu must return a non-null value, or the next line throws NullPointerException
        // instead of failing an assertion.
        SadcCpuData cpu = result.getSadcCpu();
        assertNotNull(cpu.freemem);
    }

    private Esx3ErdcParameters getParams() {
        Parameters table = new Parameters();
        table.put("protocol", "https");
        table.put("hostname", "esx-host2.example");
        table.put("username", "root");
        table.put("password", "password-placeholder");
        Esx3ErdcParameters parameters = new Esx3ErdcParameters(table);
        return parameters;
    }
}
