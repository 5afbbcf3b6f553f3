/*
 * Runs the shared report checks from AbstractReportTest against a new ReportServiceMetrics
 * returned by getReportUnderTest.
 */
package com.meldaro.uptime.base.display.report.servicemetrics;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportServiceMetricsTest extends AbstractReportTest {

	@Override
	public ReportGenerator getReportUnderTest() {
		return new ReportServiceMetrics();
	}

}
