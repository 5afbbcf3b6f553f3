/*
 * Checks that the system summary text contains a host name line and a PATH entry from the
 * environment dump.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.SysInfoCollector;

import java.io.File;

import junit.framework.TestCase;

public class ProblemReportingSysInfoTest extends TestCase {

	private SysInfoCollector command;

	@Override
	protected void setUp() throws Exception {
		this.command = new SysInfoCollector(new File(""));
	}

	public void testRunSystemInfoCollect() throws Exception {
		String x = this.command.runSystemInfoCollect();
		assertNotNull(x);
		assertFalse(x.isEmpty());
		// Lowercasing lets "Path = ..." as well as "PATH = ..." match; the host name check fails
		// when localhost cannot be resolved.
		String lower = x.toLowerCase();
		System.out.println(lower);
		assertTrue(lower.contains("host name:"));
		assertTrue(lower.contains("path ="));
	}
}
