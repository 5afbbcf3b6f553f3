/*
 * Tests that a process memory rule, given a name pattern and a memory kind, averages the matching
 * processes' memory over two samples and reports WARN. The message names the kind, the warning
 * threshold and the averaged value. setUp builds the shared samples before each test.
 * evaluateForRuleType then wires a fresh rule with a 70 MB warning and a 90 MB critical threshold
 * and runs it into a new status. Memory is entered in megabytes and stored in kilobytes through
 * getKbValue.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.fscap.MemoryUnit;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class ProcessMemoryRuleTest extends TestCase {
    private DataSample sample1;
    private DataSample sample2;

    @Override
    protected void setUp() throws Exception {
        // The first sample holds http1 at 70 MB, http2 at 20 MB and rss1 with only a resident set
        // size of 140 MB. The second holds http1 and http2 at 70 MB each and no rss1 at all.
        sample1 = sample(processWithMbMemory("http1", 70), processWithMbMemory("http2", 20),
                processWithRssMbMemory("rss1", 140));
        sample2 = sample(processWithMbMemory("http1", 70), processWithMbMemory("http2", 70));
    }

    public void testTotalMemory() {
        // The whole name must match, so http2 is left out. http1 is 70 in both samples and
        // averages 70, which meets the 70 warning threshold but stays under the 90 critical one.
        String regex = "http1";
        PerformanceCheckStatus status = evaluateForRuleType(regex, ProcessMemoryCheckType.TotalMemory);
        assertEquals(ErdcTransientState.WARN, status.getState());
        assertEquals("Process Memory Check: Total Memory / Virtual Memory >= 70MB for http1 (70)", status.getMessage());
    }

    public void testRssMemory() {
        // rss1 reports 140 in the first sample and the second sample contributes 0, so the average
        // is (140 + 0) / 2 = 70, exactly the warning threshold.
        String regex = "rss1";
        PerformanceCheckStatus status = evaluateForRuleType(regex, ProcessMemoryCheckType.PrivateMemoryRss);
        assertEquals(ErdcTransientState.WARN, status.getState());
        assertEquals("Process Memory Check: Private Memory / RSS >= 70MB for rss1 (70)", status.getMessage());
    }

    private PerformanceCheckStatus evaluateForRuleType(String regex, ProcessMemoryCheckType memoryType) {
        int warnThresholdMb = 70;
        int critThresholdMb = 90;
        Collection<DataSample> samples = samples(sample1, sample2);
        ProcessMemoryRule rule = new ProcessMemoryRule(memoryType);
        rule.setWarnThreshold(warnThresholdMb);
        rule.setCritThreshold(critThresholdMb);
        rule.setProcessName(regex);
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        return status;
    }

    private Collection<DataSample> samples(DataSample... samples) {
        Collection<DataSample> collection = new ArrayList<DataSample>();
        for (DataSample dataSample : samples)
            collection.add(dataSample);
        return collection;
    }

    private DataSample sample(ProcessInfo... processMb) {
        List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
        for (ProcessInfo process : processMb) {
            processes.add(process);
        }
        DataSample sample = new DataSample();
        sample.setProcesses(processes);
        return sample;
    }

    private ProcessInfo processWithMbMemory(String name, int memoryUsed) {
        ProcessInfo p = new ProcessInfo();
        p.setProcessName(name);
        p.setMemoryUsed(getKbValue(memoryUsed).longValue());
        return p;
    }

    private ProcessInfo processWithRssMbMemory(String processName, int rssMemory) {
        ProcessInfo p = new ProcessInfo();
        p.setProcessName(processName);
        p.setResidentSetSize(getKbValue(rssMemory).longValue());
        return p;
    }

    /**
     * Multiplies megabytes by the MB unit's kilobyte factor, so the rule under test receives
     * kilobyte values.
     */
    private Integer getKbValue(int mebabyteValue) {
        return mebabyteValue * MemoryUnit.MB.getKbValue().intValue();
    }
}
