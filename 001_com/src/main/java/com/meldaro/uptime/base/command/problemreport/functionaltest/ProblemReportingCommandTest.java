/*
 * Functional test that calls dumpPerformanceData on a fresh ProblemReportingCommand and passes
 * only when it returns a file that holds at least one byte.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.ProblemReportingCommand;

import java.io.File;

import junit.framework.TestCase;

public class ProblemReportingCommandTest extends TestCase {
	
	private ProblemReportingCommand command;

	@Override
	protected void setUp() throws Exception {
		command = new ProblemReportingCommand();
	}

	public void testRunPerformanceDump() {
        File perf = command.dumpPerformanceData();
        assertNotNull(perf);
        // File.length gives 0 both for an empty file and for a path with no file, so this fails in
        // either case.
        assertFalse(0 == perf.length());
	}

}
