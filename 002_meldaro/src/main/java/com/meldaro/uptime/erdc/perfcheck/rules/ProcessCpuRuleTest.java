/*
 * Pins down how process CPU rules aggregate. Within a sample the CPU of every matching process is
 * summed, those sums are averaged across samples, and the name is matched as a regular expression.
 * The shared fixtures give sample1 two java processes and one du process and sample2 one java
 * process, with crit set at 10.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import static com.meldaro.uptime.erdc.ErdcTransientState.OK;
import static com.meldaro.uptime.erdc.ErdcTransientState.WARN;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class ProcessCpuRuleTest extends TestCase
{
    private ProcessRule rule;
    private DataSample sample1;
    private DataSample sample2;
    private PerformanceCheckStatus status;

    @Override
    protected void setUp() throws Exception
    {
        sample1 = sample(process("java", 50), process("du", 20), process("java", 10));
        sample2 = sample(process("java", 100));
        rule = new ProcessCpuRule();
        rule.setCritThreshold(10);
        status = new PerformanceCheckStatus();
    }

    /**
     * The java processes in sample1 sum to 50 + 10 = 60, and du is left out.
     */
    public void testThatTimesAreAddedUpInsideSamples()
    {
        rule.setProcessName("java");
        runRule(samples(sample1));
        assertEquals("Process Check: CPU >= 10% for java (60)", status.getMessage());
    }

    /**
     * A name that matches nothing stays OK even with a crit threshold of 1.
     */
    public void testZeroWhenNoProcessFound()
    {
        rule.setCritThreshold(1);
        rule.setProcessName("nosuchprocess");
        runRule(samples(sample1));
        assertEquals(OK, status.getState());
    }

    /**
     * Sums of 60 and 100 average to 80.
     */
    public void testThatTimesAreAveragedAcrossSamples()
    {
        rule.setProcessName("java");
        Collection<DataSample> samples = samples(sample1, sample2);
        runRule(samples);
        assertEquals("Process Check: CPU >= 10% for java (80)", status.getMessage());
    }
    
    /**
     * 80 meets warn 70 but not crit 90, so the state is WARN. The local status hides the field.
     */
    public void testMessage() {
        rule.setProcessName("java");
        Collection<DataSample> samples = samples(sample1, sample2);
        rule.setWarnThreshold(70);
        rule.setCritThreshold(90);
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        assertEquals(WARN, status.getState());
        assertEquals("Process Check: CPU >= 70% for java (80)", status.getMessage());
    }

    /**
     * http1 averages 5 and 1 to 3. http[0-9] sums to 7 and 3, which average to 5. http.* also
     * takes httpRoot, giving 7 and 93 for an average of 50.
     */
    public void testRegexMatching()
    {
        DataSample sample1 = sample(process("http1", 5), process("http2", 2));
        DataSample sample2  = sample(process("http1", 1), process("http3", 2), process("httpRoot", 90));
        Collection<DataSample> samples = samples(sample1, sample2);

        assertAverageForProcess("http1", samples, 3);
        assertAverageForProcess("http[0-9]", samples, 5);
        assertAverageForProcess("http.*", samples, 50);
    }

    /**
     * A crit threshold of 1 makes any average of at least 1 produce a message that carries the
     * truncated average.
     */
    private void assertAverageForProcess(String processName, Collection<DataSample> samples, int expected)
    {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        ProcessRule rule = new ProcessCpuRule();
        rule.setProcessName(processName);
        rule.setCritThreshold(1);
        rule.evaluate(samples, status);
        assertEquals("Process Check: CPU >= 1% for " + processName +" ("+expected+")", status.getMessage());
    }

    /**
     * Copies the varargs into an ArrayList in order.
     */
    private Collection<DataSample> samples(DataSample ... samples)
    {
        Collection<DataSample> collection = new ArrayList<DataSample>();
        for (DataSample sample : samples)
        {
            collection.add(sample);
        }
        return collection;
    }

    /**
     * Wraps the processes in a new sample's process list.
     */
    private DataSample sample(ProcessInfo ... processes)
    {
        List<ProcessInfo> processes1 = new ArrayList<ProcessInfo>();
        for (ProcessInfo process : processes)
        {
            processes1.add(process);

        }
        DataSample sample = new DataSample();
        sample.setProcesses(processes1);
        return sample;
    }

    /**
     * Builds a process entry with only the name and CPU percent set.
     */
    private ProcessInfo process(String name, double cpuUsage)
    {
        ProcessInfo p = new ProcessInfo();
        p.setProcessName(name);
        p.setCpuUsagePercent(cpuUsage);
        return p;
    }

    private void runRule(Collection<DataSample> samples)
    {
        rule.evaluate(samples, status);
    }
}
