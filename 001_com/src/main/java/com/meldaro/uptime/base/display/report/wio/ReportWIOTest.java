/*
 * Plugs a ReportWIO into AbstractReportTest through getReportUnderTest, so the inherited test
 * methods exercise this report.
 */
package com.meldaro.uptime.base.display.report.wio;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportWIOTest extends AbstractReportTest {
	public ReportGenerator getReportUnderTest() {
		return new ReportWIO();
	}
}
