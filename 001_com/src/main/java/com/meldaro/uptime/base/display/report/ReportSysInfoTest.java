/*
 * Runs the shared report tests against a ReportSysInfo and checks the inherited formatNumber: null
 * gives an empty string, non-numeric text comes back unchanged, small numbers get no separators,
 * and large ones get comma grouping plus a space-separated suffix.
 */
package com.meldaro.uptime.base.display.report;

/**
 * Test class for ReportSysInfo.
 */

public class ReportSysInfoTest extends AbstractReportTest
{
    public ReportGenerator getReportUnderTest() {
        return new ReportSysInfo("testname");
    }

    public void testNumberFormatterNullInput()
    {
        assertEquals("", report.formatNumber(null, " MB"));
    }

    public void testNumberFormatterBadInput()
    {
        assertEquals("zzzz", report.formatNumber("zzzz", ""));
    }

    public void testNumberFormatterNoSeperatorsAndNoSuffix()
    {
        assertEquals("10", report.formatNumber("10", ""));
    }

    public void testNumberFormatterMultipleSeperator()
    {
        assertEquals("1,000,000,000 jigawatts", report.formatNumber("1000000000", "jigawatts"));
    }

}
