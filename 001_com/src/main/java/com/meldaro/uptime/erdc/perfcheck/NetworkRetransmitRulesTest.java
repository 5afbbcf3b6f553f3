/*
 * Drives one retransmit rule through its three outcomes by changing the count on a single shared
 * aggregate and rechecking the same sample with the same status object.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import junit.framework.TestCase;

public class NetworkRetransmitRulesTest extends TestCase {

    public void testRetransmits() {
        NetworkRetransmitRules check = new NetworkRetransmitRules();
        check.setWarning(100);
        check.setCritical(200);
        Aggregate aggregate = new Aggregate();
        DataSample sample = new DataSample();
        sample.setAggregate(aggregate);
        WorstMonitorStatus status = new WorstMonitorStatus();
        aggregate.setTcpRetrans(40L);
        // 40 is below the warning of 100, so no threshold fires and the status stays OK.
        check.checkForDataSample(sample, status);
        assertEquals("OK", status.toString());

        aggregate.setTcpRetrans(150L);
        check.checkForDataSample(sample, status);
        assertEquals("WARN", status.toString());
        // 150 lies between 100 and 200, so the warning branch builds the message against the
        // warning threshold.
        assertEquals("Network retransmits: 150 >= 100", check.getMessage());

        aggregate.setTcpRetrans(250L);
        check.checkForDataSample(sample, status);
        // 250 reaches the critical of 200, which is tested before the warning.
        assertEquals("CRIT", status.toString());
    }

}
