/*
 * Runs the report tests of AbstractReportTest against a fresh ReportCPUUtilizationRatio returned
 * by getReportUnderTest.
 */
package com.meldaro.uptime.base.display.report.cpuratio;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportCPUUtilizationRatioTest extends AbstractReportTest {

	@Override
	public ReportGenerator getReportUnderTest() {
		return new ReportCPUUtilizationRatio();
	}

}
