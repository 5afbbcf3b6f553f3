/*
 * Runs one retransmit rule with thresholds 100 and 200 three times over the same sample and
 * status, changing only the count each time. It checks the state names and the warning message.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;

import junit.framework.TestCase;

public class NetworkRetransmitRulesTest extends TestCase {


    public void testRetransmits() {
        NetworkRetransmitRules check = new NetworkRetransmitRules();
        check.setWarnThreshold(100);
        check.setCritThreshold(200);

        Aggregate aggregate = new Aggregate();
        DataSample sample = new DataSample();
        sample.setAggregate(aggregate);
        PerformanceCheckStatus status = new PerformanceCheckStatus();

        // 40 is under 100, so OK. Each later run updates this same status.
        aggregate.setTcpRetrans(40L);
        runRule(check, sample, status);
        assertEquals("OK", status.getState().toString());

        // 150 lies between 100 and 200, giving WARN. The lowercase l makes this a long literal,
        // like 40L.
        aggregate.setTcpRetrans(150l);
        runRule(check, sample, status);
        assertEquals("WARN", status.getState().toString());
        assertEquals("Network retransmits: 150 >= 100", status.getMessage());

        // 250 reaches the 200 critical threshold.
        aggregate.setTcpRetrans(250L);
        runRule(check, sample, status);
        assertEquals("CRIT", status.getState().toString());
    }

    private void runRule(NetworkRetransmitRules check, DataSample sample, PerformanceCheckStatus status) {
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample);
        check.evaluate(samples, status);
    }
}
