/*
 * Exercises AverageRule through CpuRules and through anonymous subclasses that return a fixed
 * stat, name and units. Each runRule call starts a new status and passes one blank sample. The
 * average therefore equals the stubbed stat, and the assertions see only that run's result.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import static com.meldaro.uptime.erdc.ErdcTransientState.CRIT;
import static com.meldaro.uptime.erdc.ErdcTransientState.OK;
import static com.meldaro.uptime.erdc.ErdcTransientState.WARN;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.CpuRules;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * Raw AverageRule references are used throughout, which is why the unchecked suppression is
 * needed.
 */
@SuppressWarnings("unchecked")
public class PerformanceCheckRuleTest extends TestCase
{
    /**
     * Replaced on each runRule call, so only tests that call evaluate directly share this initial
     * instance.
     */
    private PerformanceCheckStatus status = new PerformanceCheckStatus();
    
    /**
     * No thresholds are set here, so the expected WARN is the no-valid-samples warning rather than
     * a threshold result.
     */
    public void testAverageWithNoValues()
    {
        AverageRule rule = new CpuRules();
        runRule(rule);
        assertEquals(WARN, status.getState());
    }

    public void testCheckIsWarnWithEmptyList()
    {
        AverageRule rule = new CpuRules();
        rule.setCritThreshold(1);
        // This direct call's result is thrown away when runRule replaces the status, so the
        // assertion covers the single blank sample case.
        rule.evaluate(new ArrayList<DataSample>(), status);

        runRule(rule);
        assertResultingStatusAndMessage(WARN, "CPU Check: No recent valid samples");
    }

    private void assertResultingStatusAndMessage(ErdcTransientState expectedState, String expectedMessage)
    {
        assertEquals(expectedState, status.getState());
        assertEquals(expectedMessage, status.getMessage());
    }

    public void testWarningForCheckWithEmptyListAndNoRules()
    {
        AverageRule rule = new CpuRules();
        rule.evaluate(new ArrayList<DataSample>(), status);
        assertResultingStatusAndMessage(WARN, "CPU Check: No recent valid samples");
    }

    /**
     * A stat exactly equal to the threshold counts as exceeded, because the comparisons use >=.
     */
    public void testCheckIsForGreaterThanOrEqualTo()
    {
        AverageRule rule = averageRule(stat(100.0), checkName("test"), units("%"));
        rule.setCritThreshold(100);
        runRule(rule);
        assertResultingStatusAndMessage(CRIT, "test: 100.0% >= 100%");

    }

    /**
     * A stat of 70 stays OK under 80/90, warns under 50/90 and goes critical under 50/60. The
     * message names whichever threshold fired.
     */
    public void testMessage()
    {
        AverageRule rule = averageRule(stat(70.0), checkName("my check"), units("%"));
        setWarnAndCritThresholds(rule, 80, 90);
        runRule(rule);
        assertResultingStatusAndMessage(OK, "All checks are within bounds");

        setWarnAndCritThresholds(rule, 50, 90);
        runRule(rule);
        assertResultingStatusAndMessage(WARN, "my check: 70.0% >= 50%");

        setWarnAndCritThresholds(rule, 50, 60);
        runRule(rule);
        assertResultingStatusAndMessage(CRIT, "my check: 70.0% >= 60%");
    }

    /**
     * 8970.94 is shown as 8970.9. The warn threshold of 0 is also exceeded, but the critical
     * threshold of 99 takes precedence.
     */
    public void testFailureMessageFormattedProperly()
    {
        AverageRule rule = averageRule(stat(8970.94), checkName("test"), units("Widgets"));
        setWarnAndCritThresholds(rule, 0, 99);
        runRule(rule);
        assertEquals("test: 8970.9Widgets >= 99Widgets",  status.getMessage());
    }

    private void runRule(AverageRule rule)
    {
        status = new PerformanceCheckStatus();
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(new DataSample());
        rule.evaluate(samples, status);
    }

    private Double stat(double value)
    {
        return value;
    }
    
    private String checkName(String value)
    {
        return value;
    }
    
    private String units(String value)
    {
        return value;
    }

    /**
     * The stubs ignore the sample, so every sample reports the same stat.
     */
    private AverageRule averageRule(final Double stat, final String checkName, final String units)
    {
        return new AverageRule<DataSample>()
        {
            @Override
            public Double getStat(DataSample sample)
            {
                return stat;
            }
            
            @Override
            public String getCheckName()
            {
                return checkName;
            }
            
            @Override
            protected String getUnits()
            {
                return units;
            }
        };
    }

    private void setWarnAndCritThresholds(AverageRule rule, int warnValue, int critValue)
    {
        rule.setWarnThreshold(warnValue);
        rule.setCritThreshold(critValue);
    }
}
