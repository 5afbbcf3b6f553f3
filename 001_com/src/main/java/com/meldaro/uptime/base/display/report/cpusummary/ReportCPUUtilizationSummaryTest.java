/*
 * Runs the shared report checks in AbstractReportTest against a new CPU utilization summary
 * report.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportCPUUtilizationSummaryTest extends AbstractReportTest {

    @Override
    public ReportGenerator getReportUnderTest() {
        return new ReportCPUUtilizationSummary();
    }

}
