/*
 * Steps one swap rule through OK, WARN and CRIT by changing the used-swap percent on one shared
 * aggregate and rechecking the same sample.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import junit.framework.TestCase;

public class UsedSwapRulesTest extends TestCase {


	public void testUsedSwapCheck(){
		UsedSwapRules rules = new UsedSwapRules();
		rules.setWarning(70);
		rules.setCritical(90);
		Aggregate aggregate = new Aggregate();
		DataSample sample = new DataSample();
		sample.setAggregate(aggregate);
		WorstMonitorStatus status = new WorstMonitorStatus();

		aggregate.setUsedSwapPercent(60L);
		rules.checkForDataSample(sample, status);
		assertEquals("OK", status.toString());
		// At 60, below 70, no branch runs and the message keeps its empty initial value.
		assertEquals("", rules.getMessage());

		aggregate.setUsedSwapPercent(80L);
		rules.checkForDataSample(sample, status);
		assertEquals("WARN", status.toString());
		assertEquals("Swap: 80.0% >= 70%", rules.getMessage());

		aggregate.setUsedSwapPercent(100L);
		rules.checkForDataSample(sample, status);
		assertEquals("CRIT", status.toString());
		// 100 passes the critical of 90, so the message quotes 90; values use the base format with
		// one decimal and percent units.
		assertEquals("Swap: 100.0% >= 90%", rules.getMessage());
	}
	
}
