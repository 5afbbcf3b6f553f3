/*
 * Runs the shared AbstractReportTest checks against a new ReportEnterpriseCPUUtilization instance.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportEnterpriseCPUUtilizationTest extends AbstractReportTest
{

    @Override
    public ReportGenerator getReportUnderTest()
    {
        return new ReportEnterpriseCPUUtilization();
    }

}
