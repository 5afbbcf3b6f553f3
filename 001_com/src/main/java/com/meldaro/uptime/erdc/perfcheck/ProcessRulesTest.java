/*
 * Builds two samples of named processes and checks that the rule sums matching processes within a
 * sample and averages those sums across samples. Small helpers build process entries, samples and
 * collections so each test states only names and CPU values.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class ProcessRulesTest extends TestCase {

    private ProcessRules rules;
    private DataSample sample1;
    private DataSample sample2;
	
	protected void setUp() throws Exception {
	    sample1 = sample(
		        process("java",50),
		        process("du",20),
		        process("java",10)
        );
		sample2 = sample(
		        process("java",100)
        );
		rules = new ProcessRules();
	}

	public void testThatTimesAreAddedUpInsideSamples() {
	    rules.setProcessName("java");
	    // The two java entries give 50 + 10 = 60; the du entry is ignored.
	    assertEquals(new Double(60), rules.average(samples(sample1)));
	}
	
	public void testZeroWhenNoProcessFound() {
        rules.setProcessName("nosuchprocess");
        // No process matches, so the sample contributes 0 rather than being skipped, giving an
        // average of 0.
        assertEquals(new Double(0), rules.average(samples(sample1)));
    }
	
	public void testThatTimesAreAveragedAcrossSamples() {
        rules.setProcessName("java");
        Collection<DataSample> samples = samples(sample1, sample2);
        // The per-sample sums are 60 and 100, averaging to 80.
        assertEquals(new Double(80), rules.average(samples));
    }
	
	public void testMessage() {
	    rules.setProcessName("java");
        Collection<DataSample> samples = samples(sample1, sample2);
        rules.setWarning(70);
        rules.setCritical(90);
        WorstMonitorStatus status = new WorstMonitorStatus();
        // 80 is at or above the warning of 70 but below 90, so the status is WARN and the message
        // uses the process name as the check name.
        rules.check(samples, status);
        assertEquals("WARN", status.toString());
        assertEquals("java: 80.0% >= 70%", rules.getMessage());
	}
	
    private Collection<DataSample> samples(DataSample... samples) {
        Collection<DataSample> col = new ArrayList<DataSample>();
        for (DataSample sample : samples) {
            col.add(sample);
        }
        return col;
    }
    
    private DataSample sample(ProcessInfo... processes) {
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        for (ProcessInfo process : processes) {
            list.add(process);
        }
        
        DataSample sample = new DataSample();
        sample.setProcesses(list);
        return sample;
    }

    private ProcessInfo process(String name, double cpuUsage) {
        ProcessInfo p = new ProcessInfo();
        p.setProcessName(name);
        p.setCpuUsagePercent(cpuUsage);
        return p;
    }

}
