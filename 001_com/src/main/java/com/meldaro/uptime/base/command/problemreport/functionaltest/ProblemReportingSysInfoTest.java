package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.SysInfoCollector;

import junit.framework.TestCase;

/**
 * Functional test that runs system info collection on the current host.
 */
public class ProblemReportingSysInfoTest extends TestCase {
	
	private SysInfoCollector command;

	@Override
	protected void setUp() throws Exception {
		command = new SysInfoCollector();
	}

	public void testRunSystemInfoCollect() {
        StringBuffer x = command.runSystemInfoCollect();
        assertNotNull(x);
        assertTrue(!"".equals(x.toString()));
        String lower = x.toString().toLowerCase();
        assertTrue(lower.contains("host name:")); //$NON-NLS-1$
        // Both labels are matched in lower case, so the output must hold "host name:" and "os =" in
        // any letter case.
        assertTrue(lower.contains("os =")); //$NON-NLS-1$
	}

}
