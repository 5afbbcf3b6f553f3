/*
 * Exercises the shared rule logic: averaging an empty collection, the no-data warning that fires
 * only when a threshold is set, the inclusive comparison, the choice between warning and critical,
 * and the number format of failure messages. CpuRules serves as a concrete rule where only the
 * base behaviour matters, and anonymous subclasses return fixed statistics so the thresholds alone
 * decide the result.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class PerformanceCheckRuleTest extends TestCase {

	private DataSample emptySample;

	public void setUp() {
		emptySample = new DataSample();
	}

	/**
	 * Tests the average method in abstract class PerformanceCheckRule.
	 * 
	 */
	public void testAverageWithNoValues() {
		PerformanceCheckRule rule = new CpuRules();
		Collection<DataSample> empty = new ArrayList<DataSample>();
		// With no samples the count stays 0, and the method returns 0 instead of dividing by zero.
		assertEquals(new Double(0), new Double(rule.average(empty)));
	}

	public void testWarningForCheckWithEmptyList() {
		PerformanceCheckRule rule = new CpuRules();
		rule.setCritical(1);
		WorstMonitorStatus wms = new WorstMonitorStatus();
		Collection<DataSample> empty = new ArrayList<DataSample>();
		// Only a critical threshold is set, yet the empty collection still warns, because either
		// threshold being present triggers the no-data branch.
		rule.check(empty, wms);
		assertWarningOnNoData(rule, wms);
	}

	public void testWarningForCheckWithNullSample() {
		PerformanceCheckRule rule = new CpuRules();
		rule.setCritical(1);
		WorstMonitorStatus wms = new WorstMonitorStatus();
		// A null sample is dropped, so the rule sees an empty list and takes the same no-data
		// path.
		rule.checkForDataSample(null, wms);
		assertWarningOnNoData(rule, wms);
	}

	public void testWarningForCheckWithNullSampleAndNoRules() {
		PerformanceCheckRule rule = new CpuRules();
		WorstMonitorStatus wms = new WorstMonitorStatus();
		rule.checkForDataSample(null, wms);
		// With neither threshold set, missing data returns early and leaves the status OK.
		assertEquals("OK", wms.toString());
	}

	public void testWarningForCheckWithEmptyListAndNoRules() {
		PerformanceCheckRule rule = new CpuRules();
		WorstMonitorStatus wms = new WorstMonitorStatus();
		Collection<DataSample> empty = new ArrayList<DataSample>();
		rule.check(empty, wms);
		assertEquals("OK", wms.toString());
	}

	private void assertWarningOnNoData(PerformanceCheckRule rule, WorstMonitorStatus wms) {
		assertEquals("WARN", wms.toString());
		assertEquals("Limited performance data available, no check completed.", rule.getMessage());
	}

	public void testCheckIsForGreaterThanOrEqualTo() {
		PerformanceCheckRule rule = new PerformanceCheckRule() {
			public Double getStat(DataSample s) {
				return 100d;
			}

			@Override
			protected String getCheckName() {
				return null;
			}
		};
		rule.setCritical(100);
		WorstMonitorStatus wms = new WorstMonitorStatus();
		// The statistic equals the critical of 100 exactly; the comparison is >=, so this is
		// critical, and the sample's content is irrelevant because getStat ignores it.
		rule.checkForDataSample(emptySample, wms);
		assertEquals("CRIT", wms.toString());
	}

	public void testMessage() {
		PerformanceCheckRule rule = new PerformanceCheckRule() {
			public Double getStat(DataSample s) {
				return 70d;
			}

			@Override
			public String getCheckName() {
				return "my check";
			}
		};
		WorstMonitorStatus wms = new WorstMonitorStatus();
		rule.setWarning(80);
		rule.setCritical(90);
		rule.checkForDataSample(emptySample, wms);
		// 70 is below both 80 and 90, so nothing fires and the message keeps its empty initial
		// value.
		assertEquals("OK", wms.toString());
		assertNull(wms.getFirstOffender());
		assertEquals("", rule.getMessage());

		rule.setWarning(50);
		rule.setCritical(90);
		// The same status object is reused; 70 now reaches the warning of 50 but not the critical
		// of 90.
		rule.checkForDataSample(emptySample, wms);
		assertEquals("WARN", wms.toString());
		assertSame(rule, wms.getFirstOffender());
		assertEquals("my check: 70.0% >= 50%", rule.getMessage());

		rule.setWarning(50);
		rule.setCritical(60);
		// With critical at 60, the critical branch is tested first and takes precedence over the
		// warning.
		rule.checkForDataSample(emptySample, wms);
		assertEquals("CRIT", wms.toString());
		assertSame(rule, wms.getFirstOffender());
		assertEquals("my check: 70.0% >= 60%", rule.getMessage());
	}

	public void testFailureMessageFormattedProperly() {
        PerformanceCheckRule rule = new PerformanceCheckRule() {

            @Override
            protected String getUnits() {
                return "Widgets";
            }
            
            @Override
            protected String getCheckName() {
                return "test";
            }
            
            @Override
            public Double getStat(DataSample s) {
                return new Double(100);
            }
        };
        // The formatter keeps at most two and at least one fraction digit with no grouping, so in
        // a locale using a dot as decimal separator 8970.94 prints unchanged and 100 would print
        // as 100.0; the units follow both numbers.
        String message = rule.failure(8970.94, 50);
        assertNotNull(message);
        assertEquals("test: 8970.94Widgets >= 50Widgets", message);
    }
}
