/*
 * Shared JUnit checks for report generators: each subclass supplies the generator, and setUp
 * builds a fresh generator and an empty data container before every test, so the title checks
 * always run against new state.
 */
package com.meldaro.uptime.base.display.report;

import junit.framework.TestCase;

public abstract class AbstractReportTest extends TestCase {
    private ReportDataContainer testContainer = null;
    protected ReportGenerator report = null;

    public void testReportTitleNotNull() {
        assertNotNull(report.getTitle());
    }

    public void testReportTitleSetOnDataContainer() {
        report.configureContainer(testContainer);
        assertNotNull(testContainer.getReportName());
        assertNotNull(report.getTitle(), testContainer.getReportName());
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        testContainer = new ReportDataContainer();
        report = getReportUnderTest();
    }

    public abstract ReportGenerator getReportUnderTest();
}
