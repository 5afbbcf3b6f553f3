/*
 * Tests how MonitorWebAppPlayer turns checkpoint timings into monitor variables. setUp builds one
 * checkpoint named "checkpointName" that took 2 ms, so each test starts from the same known
 * timing. The tests cover the field mapping, a null checkpoint, the single-checkpoint case and
 * one-based numbering.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class MonitorWebAppPlayerTest extends TestCase {

	private MonitorWebAppPlayer monitor;
	private WebAppCheckpointTime checkpointTime;
	private Long expectedTime;
	private String expectedCheckpointTimeName;

	@Override
	protected void setUp() throws Exception {
		monitor = new MonitorWebAppPlayer();
		checkpointTime = new WebAppCheckpointTime();
		expectedTime = 2L;
		checkpointTime.setTimeTaken(expectedTime);
		expectedCheckpointTimeName = "checkpointName";
		checkpointTime.setName(expectedCheckpointTimeName);
	}

	public void testConvertToMonitorVariable() {
		MonitorVariable variable = monitor.convertToMonitorVariable(checkpointTime, 1);
		assertEquals("WatmCheckpoint", variable.getObjectType());
		// The number 1 is padded to "01" and joined to the checkpoint name with " - ".
		assertEquals("01 - " + expectedCheckpointTimeName, variable.getObjectName());
		assertEquals("checkpointTime", variable.getName());
		// convertToMonitorVariable never sets a sample time, so it stays null.
		assertEquals(null, variable.getSampleTime());
		assertEquals(expectedTime.toString(), variable.getValue());
	}

	public void testConvertNullCheckpointTime() {
		MonitorVariable variable = monitor.convertToMonitorVariable(null, 0);
		assertEquals(null, variable);
	}

	/**
	 * With exactly one checkpoint, populateRangedVariables returns before the loop, so no variable
	 * is added.
	 */
	public void testDontReportTransactionsIfThereIsOnlyOne() {
		List<WebAppCheckpointTime> checkpointTimes = new ArrayList<WebAppCheckpointTime>();
		checkpointTimes.add(checkpointTime);
		monitor.populateRangedVariables(checkpointTimes);
		List<MonitorVariable> variables = monitor.getVariables();
		assertTrue(variables.isEmpty());
	}
	
	/**
	 * Two checkpoints, timed at 2 ms and 3 ms, make the loop run, and the first variable should
	 * carry number 01, not 00.
	 */
	public void testNumberingRangedVariablesIsOneBased() {
		WebAppCheckpointTime checkpointTime2 = new WebAppCheckpointTime();
		checkpointTime2.setTimeTaken((long)3);
		checkpointTime2.setName("aa");
		List<WebAppCheckpointTime> checkpointTimes = new ArrayList<WebAppCheckpointTime>();
		checkpointTimes.add(checkpointTime);
		checkpointTimes.add(checkpointTime2);
		monitor.populateRangedVariables(checkpointTimes);
		List<MonitorVariable> variables = monitor.getVariables();
		MonitorVariable variable = variables.get(0);
		// The name is checked only when the variable reports itself as ranged.
		if (variable.isRanged()) {
			assertEquals("01 - " + expectedCheckpointTimeName, variable.getObjectName());
		}
	}
}
