/*
 * Checks that a composite report with default parameters and no sub-reports writes no system-group
 * element in its XML.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;

import junit.framework.TestCase;

public class CompositeReportTest extends TestCase {

	public void testNoSubReportsGivesNoSystemGroupTag() throws Exception {
		CompositeReport report = new ReportResourceUsage();
		report.setParameters(new DisplayParameters());

		assertFalse(report.getXML().contains("system-group"));
	}
}
