/*
 * Runs the shared report test cases from AbstractReportTest against a new application availability
 * report.
 */
package com.meldaro.uptime.base.display.report.appavail;

import com.meldaro.uptime.base.display.report.AbstractReportTest;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportApplicationAvailabilityTest extends AbstractReportTest
{
   @Override
   public ReportGenerator getReportUnderTest()
   {
      return new ReportApplicationAvailability();
   }
}
