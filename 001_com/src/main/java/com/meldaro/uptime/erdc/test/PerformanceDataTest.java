/*
 * Feeds PerformanceDataRetriever a stub Agent held in an AgentCommunicatorHolder, then checks how
 * the retrieved PerformanceData is filled in. The stub built by fixedResponseAgent answers with a
 * fixed string, so one argument controls the whole agent output. One test shows that all-empty
 * replies leave the five checked structures null. The other shows that a single comma-separated
 * line is split, in order, into the SadcCpuData fields.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class PerformanceDataTest extends TestCase {
    private PerformanceDataRetriever retriever;
    private AgentCommunicatorHolder agentHolder;
    private Map<String, String> parameters = null;

    @Override
    public void setUp() {
        retriever = new PerformanceDataRetriever();
        agentHolder = new AgentCommunicatorHolder();
        parameters = new HashMap<String, String>();
        parameters.put("hostname", "bogus host");
    }

    /**
     * Nothing from the agent really means failure, but if the agent returns
     * only empty strings, just leave the structure null without a fuss
     *
     * @throws Exception
     */
    public void testEmptyResponses() throws Exception {

        // With no command filter, the stub replies with the empty string to every command the
        // retriever sends.
        Agent agent = fixedResponseAgent("");

        agentHolder.setAgent(agent);

        PerformanceData data = retriever.retrieve(agentHolder);

        assertNull(data.getSadcCpu());
        assertNull(data.getMpCpu());
        assertNull(data.getFsData());
        assertNull(data.getWhoData());
        assertNull(data.getVxvolData());
    }

    public void testCpuData() throws Exception {
        // The line holds a timestamp followed by 26 values. Field position decides which
        // SadcCpuData member each value lands in, so the expected numbers below rise in step with
        // their position.
        Agent a = fixedResponseAgent("200508211201,1,2,3,620776,1511768,4.4,5.5,6.6,7.7,8.8,9.9,10.10,11.11,12.12,13.13,14.14,15.15,16.16,17.17,18,19.19,20.20,21.21,22.22,23.23,24.24\n");
        agentHolder.setAgent(a);

        PerformanceData data = retriever.retrieve(agentHolder);

        SadcCpuData sadcCpuData = data.getSadcCpu();
        assertNotNull(sadcCpuData);

        // The timestamp is kept as the raw text, not parsed into a date.
        assertEquals("200508211201", sadcCpuData.dateStr);
        assertEquals(1L, sadcCpuData.cpu_usr);
        assertEquals(2L, sadcCpuData.cpu_sys);
        assertEquals(3L, sadcCpuData.cpu_wio);
        assertEquals(620776L, sadcCpuData.freemem);
        assertEquals(1511768L, sadcCpuData.freeswap);
        // Comparing boxed Double values tests exact equality with no delta, so each parsed value
        // must equal its double literal exactly.
        assertEquals(Double.valueOf(4.4), Double.valueOf(sadcCpuData.run_queue));
        assertEquals(Double.valueOf(5.5), Double.valueOf(sadcCpuData.run_occ));
        assertEquals(Double.valueOf(6.6), Double.valueOf(sadcCpuData.read_cache));
        assertEquals(Double.valueOf(7.7), Double.valueOf(sadcCpuData.write_cache));
        assertEquals(Double.valueOf(8.8), Double.valueOf(sadcCpuData.pg_out_s));
        assertEquals(Double.valueOf(9.9), Double.valueOf(sadcCpuData.ppg_out_s));
        // The text 10.10 parses to the same double as 10.1, so the trailing zero is lost. The
        // 20.20 at proc_write behaves the same way.
        assertEquals(Double.valueOf(10.1), Double.valueOf(sadcCpuData.pg_free_s));
        assertEquals(Double.valueOf(11.11), Double.valueOf(sadcCpuData.pg_scan_s));
        assertEquals(Double.valueOf(12.12), Double.valueOf(sadcCpuData.atch_s));
        assertEquals(Double.valueOf(13.13), Double.valueOf(sadcCpuData.pg_in_s));
        assertEquals(Double.valueOf(14.14), Double.valueOf(sadcCpuData.ppg_in_s));
        assertEquals(Double.valueOf(15.15), Double.valueOf(sadcCpuData.pflt_s));
        assertEquals(Double.valueOf(16.16), Double.valueOf(sadcCpuData.vflt_s));
        assertEquals(Double.valueOf(17.17), Double.valueOf(sadcCpuData.slock_s));
        // The integer fields, such as num_procs here, are compared as longs, and in the input
        // their text has no decimal point.
        assertEquals(18L, sadcCpuData.num_procs);
        assertEquals(Double.valueOf(19.19), Double.valueOf(sadcCpuData.proc_read));
        assertEquals(Double.valueOf(20.2), Double.valueOf(sadcCpuData.proc_write));
        assertEquals(Double.valueOf(21.21), Double.valueOf(sadcCpuData.proc_block));
        assertEquals(Double.valueOf(22.22), Double.valueOf(sadcCpuData.dnlc));
        assertEquals(Double.valueOf(23.23), Double.valueOf(sadcCpuData.fork_s));
        assertEquals(Double.valueOf(24.24), Double.valueOf(sadcCpuData.exec_s));
    }


    /**
     * Overload whose stub answers every command, because a null match command turns filtering off.
     */
    private Agent fixedResponseAgent(String response) {
        return fixedResponseAgent(response, null);
    }

    /**
     * return a dummy agent that answers with the given response, either to
     * every command or only to the matching one
     */
    private Agent fixedResponseAgent(final String response, final String matchCommand) {
        Agent a = new Agent() {
            public String sendCommand(String command) {

                if (matchCommand == null) {
                    return response;
                } else {
                    // When a match command is given, only a command equal to it gets the response.
                    // Every other command gets the empty string.
                    if (matchCommand.equals(command)) {
                        return response;
                    } else {
                        return "";
                    }
                }
            }

            // Returns a fixed version string. The stub ignores timeouts, since sendCommand returns
            // at once.
            public String getAgentVersion() {
                return "fake agent";
            }

            public void setTimeout(TimeInterval seconds) {
                //no op
            }
        };
        return a;
    }
}
