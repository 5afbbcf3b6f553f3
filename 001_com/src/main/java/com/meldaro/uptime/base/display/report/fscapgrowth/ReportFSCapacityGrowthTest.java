/*
 * Runs the shared AbstractReportTest checks against a fresh ReportFSCapacityGrowth.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportFSCapacityGrowthTest extends AbstractReportTest {

	@Override
	public ReportGenerator getReportUnderTest() {
		return new ReportFSCapacityGrowth();
	}
}
