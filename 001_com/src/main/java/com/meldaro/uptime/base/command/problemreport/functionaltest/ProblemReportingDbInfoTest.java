/*
 * Functional tests for DatabaseInfoCollector: setUp gives a new collector the configuration from
 * Uptime.loadConfig, then each test runs one report and checks its text for fixed markers. Both
 * tests upper-case the output first, so the markers match in any letter case.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.problemreport.DatabaseInfoCollector;

import junit.framework.TestCase;

public class ProblemReportingDbInfoTest extends TestCase {
	
	private DatabaseInfoCollector command;

	@Override
	protected void setUp() throws Exception {
		command = new DatabaseInfoCollector();
		// The configuration is set in setUp, before either report method runs.
		command.setConfig(Uptime.loadConfig());
		super.setUp();
	}

	public void testMysqlStatus() {
		StringBuffer x = command.runMysqlStatus();
        assertNotNull(x);
        assertTrue(!"".equals(x.toString()));
        String upper = x.toString().toUpperCase();
        assertTrue(upper.contains("CURRENT DATABASE")); //$NON-NLS-1$
        assertTrue(upper.contains("UPTIME_V4")); //$NON-NLS-1$
	}
	
	public void testMysqlInnodb() {
		StringBuffer x = command.runInnodbStatus();
        assertNotNull(x);
        assertTrue(!"".equals(x.toString()));
        String upper = x.toString().toUpperCase();
        // Only this one marker is checked for the InnoDB report; the rest of its content is not
        // examined.
        assertTrue(upper.contains("INNODB MONITOR OUTPUT")); //$NON-NLS-1$
	}
}
