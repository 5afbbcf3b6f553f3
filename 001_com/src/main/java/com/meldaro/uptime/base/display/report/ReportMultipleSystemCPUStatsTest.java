/*
 * Runs the shared report title checks against the multi-system CPU comparison report.
 */
package com.meldaro.uptime.base.display.report;

public class ReportMultipleSystemCPUStatsTest extends AbstractReportTest {

    @Override
    public ReportGenerator getReportUnderTest() {
        return new ReportMultipleSystemCPUStats();
    }
}
