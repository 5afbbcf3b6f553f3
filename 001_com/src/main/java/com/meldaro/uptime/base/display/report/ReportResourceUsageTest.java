/*
 * Runs the shared report tests against a fresh ReportResourceUsage and checks that a null host
 * configuration is not treated as multi-CPU.
 */
package com.meldaro.uptime.base.display.report;

/**
 * Test class for ReportResourceUsage.
 */

public class ReportResourceUsageTest extends AbstractReportTest
{
    public ReportGenerator getReportUnderTest() {
        return new ReportResourceUsage();
    }

    public void testHasNoMultiCpuOnNullConfig()
    {
        ReportResourceUsage reportUsage = new ReportResourceUsage();

        assertFalse(reportUsage.hasMoreThenOneCPU(null));
    }
}
