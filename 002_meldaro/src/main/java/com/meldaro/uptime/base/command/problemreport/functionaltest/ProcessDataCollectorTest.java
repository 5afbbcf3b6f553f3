/*
 * Runs the ps and netstat helpers of ProcessDataCollector and checks their output for the usual
 * column headers.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.ProcessDataCollector;

import java.io.File;

import junit.framework.TestCase;

public class ProcessDataCollectorTest extends TestCase {
    private ProcessDataCollector command;

	@Override
	protected void setUp() throws Exception {
		this.command = new ProcessDataCollector(new File(""));
	}

	/**
	 * Without the test prefix JUnit 3 does not pick up this method, so it runs only when called by
	 * hand.
	 */
	public void NotInTestSuite_testPsEFGrep() throws Exception {
		String x = this.command.runPsEFGrep();
		assertNotNull(x);
		assertFalse(x.isEmpty());
		String upper = x.toUpperCase();
		assertTrue(upper.contains("UID"));
		assertTrue(upper.contains("PID"));
	}

	public void testNetstat() throws Exception {
		String x = this.command.runNetstat();
		assertNotNull(x);
		assertFalse(x.isEmpty());
		// Uppercasing matches headers like "Active Internet connections" and "Proto" whatever
		// their case.
		String upper = x.toUpperCase();
		assertTrue(upper.contains("ACTIVE"));
		assertTrue(upper.contains("PROTO"));
	}
}
