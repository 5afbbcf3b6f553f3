/*
 * Runs the shared report tests against a ReportResourceUtilization whose display name is test.
 */
package com.meldaro.uptime.base.display.report;

/**
 * Test class for ReportResourceUtilization.
 */

public class ReportResourceUtilizationTest extends AbstractReportTest
{
    public ReportGenerator getReportUnderTest() {
        return new ReportResourceUtilization("test");
    }

}
