/*
 * Checks that an averaging rule driven by the aggregate check types reports the expected state and
 * message for CPU and memory percentages. Each test fills the sample list through the add helpers.
 * evaluateRule then builds a rule with warning at 70 and critical at 90, both compared with
 * greater-than-or-equal, and runs it over the list into a fresh status that assertStatusAndMessage
 * inspects. Samples whose percentage cannot be computed are expected to be left out of the
 * average.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere.aggregate;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.NumericComparison;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereAverageRule;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class VsphereAggregateCheckTypeTest extends TestCase {

	private static final int warningThreshold = 70;
	private static final int criticalThreshold = 90;
	private static final String entityName = "entityName";
	private PerformanceCheckStatus status;
	/**
	 * Starts empty for each test, since JUnit 3 runs every test method on a new instance, so
	 * samples added in one test never reach another.
	 */
	private final List<VmwarePerformanceAggregate> aggregateSamples = new ArrayList<VmwarePerformanceAggregate>();
	
	/**
	 * 80 of 100 gives 80 percent, which is at or above the warning threshold of 70 but below the
	 * critical 90, so the expected state is WARN.
	 */
	public void testCpuPercentageOk() {
		addAggregateWithCpuValues(80L, 100L);
		evaluateRule(VsphereAggregateCheckType.CpuConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "CPU Consumed >= 70% (80.0) for entityName");
	}
	
	public void testMemoryPercengateOk() {
		addAggregateWithMemoryValues(85L, 100L);
		evaluateRule(VsphereAggregateCheckType.MemoryConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "Memory Consumed >= 70% (85.0) for entityName");
	}
	
	public void testCpuUsageValuesNull() {
		addAggregateWithCpuValues(null, 100L);
		addAggregateWithCpuValues(null, 100L);
		evaluateRule(VsphereAggregateCheckType.CpuConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "CPU Consumed: No recent valid samples");
	}
	
	public void testCpuTotalValuesNull() {
		addAggregateWithCpuValues(10L, null);
		addAggregateWithCpuValues(20L, null);
		evaluateRule(VsphereAggregateCheckType.CpuConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "CPU Consumed: No recent valid samples");
	}
	
	public void testCpuUsageAllValuesNull() {
		addAggregateWithCpuValues(null, null);
		addAggregateWithCpuValues(null, null);
		evaluateRule(VsphereAggregateCheckType.CpuConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "CPU Consumed: No recent valid samples");
	}
	
	/**
	 * Only the CPU fields are filled, so the memory check type is expected to find no computable
	 * memory percentage in either sample, and the rule should report that there are no valid
	 * samples.
	 */
	public void testMemoryUsageValuesNull() {
		addAggregateWithCpuValues(null, 100L);
		addAggregateWithCpuValues(null, 100L);
		evaluateRule(VsphereAggregateCheckType.MemoryConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "Memory Consumed: No recent valid samples");
	}
	
	public void testMemoryTotalValuesNull() {
		addAggregateWithCpuValues(10L, null);
		addAggregateWithCpuValues(20L, null);
		evaluateRule(VsphereAggregateCheckType.MemoryConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "Memory Consumed: No recent valid samples");
	}
	
	/**
	 * The middle sample yields a null percentage and is skipped, so the average is (69 + 71) / 2 =
	 * 70, which meets the warning threshold of 70.
	 */
	public void testNullValuesSkipped() {
		addAggregateWithMemoryValues(69L, 100L);
		addAggregateWithMemoryValues(null, null);
		addAggregateWithMemoryValues(71L, 100L);
		evaluateRule(VsphereAggregateCheckType.MemoryConsumedPercentage);
		assertStatusAndMessage(ErdcTransientState.WARN, "Memory Consumed >= 70% (70.0) for entityName");
	}
	
	/**
	 * Both comparisons are greater-than-or-equal, so an average of exactly 70 counts as a warning.
	 */
	private void evaluateRule(VsphereAggregateCheckType aggregateCheckType) {
		status = new PerformanceCheckStatus();
		NumericComparison warnComparison = NumericComparison.createFor("is greater than or equal to");
		NumericComparison critComparison = NumericComparison.createFor("is greater than or equal to");
		VsphereAverageRule<VmwarePerformanceAggregate> rule = new VsphereAverageRule<VmwarePerformanceAggregate>(aggregateCheckType, warnComparison, critComparison, entityName);
		rule.setWarnThreshold(warningThreshold);
		rule.setCritThreshold(criticalThreshold);
		rule.evaluate(aggregateSamples, status);
	}
	
	private void addAggregateWithCpuValues(Long cpuUsage, Long cpuTotal) {
		VmwarePerformanceAggregate aggregate = addAggregate();
		aggregate.setCpuUsage(cpuUsage);
		aggregate.setCpuTotal(cpuTotal);
	}
	
	private void addAggregateWithMemoryValues(Long memoryUsage, Long memoryTotal) {
		VmwarePerformanceAggregate aggregate = addAggregate();
		aggregate.setMemoryUsage(memoryUsage);
		aggregate.setMemoryTotal(memoryTotal);
	}
	
	private VmwarePerformanceAggregate addAggregate() {
		VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();
		aggregateSamples.add(aggregate);
		return aggregate;
	}
	
	private void assertStatusAndMessage(ErdcTransientState expectedStatus, String expectedMessage) {
		assertEquals(expectedStatus, status.getState());
		assertEquals(expectedMessage, status.getMessage());
	}

}
